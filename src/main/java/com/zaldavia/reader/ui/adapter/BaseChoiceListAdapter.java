/*
 * Base for the choice-page list. It holds the context plus banner and plain-item lists for
 * subclasses to read while binding; the setters only store references and trigger no refresh. Each
 * row's view type comes directly from its module's own type value.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;

import com.zaldavia.reader.bean.BannerInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.SimpleData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseChoiceListAdapter extends BaseRecyclerAdapter<ChoiceModulesInfo> {

    protected final Context mContext;
    protected List<BannerInfo> mBannerList;
    protected List<SimpleData> mNormalList;

    public BaseChoiceListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        mBannerList = bannerList;
    }

    public void setNormalList(List<SimpleData> normalList) {
        this.mNormalList = normalList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns getType() of the module at this position, so every type number, 0 included, maps
        // one-to-one to a view type that subclasses must handle.
        ChoiceModulesInfo choiceModulesInfo = getItem(position);
        if(choiceModulesInfo.getType() == 0){
            return 0;
        }
        return choiceModulesInfo.getType();
    }
}
