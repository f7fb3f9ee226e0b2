package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Replacement for JChineseConvertor (not served): converts simplified to traditional Chinese by
 * handing the text to the served opencc4j.
 */
public final class JChineseConvertor {
    private static final JChineseConvertor INSTANCE = new JChineseConvertor();

    private JChineseConvertor() {
    }

    /** Declares IOException as callers expect; opencc4j loads its dictionaries itself. */
    public static JChineseConvertor getInstance() throws IOException {
        return INSTANCE;
    }

    public String s2t(String simplified) {
        return ZhConverterUtil.toTraditional(simplified);
    }
}
