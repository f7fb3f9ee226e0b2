/*
 * Shows a vertical list of module items fetched through FreePagePresenter, with a title from the
 * launching intent and a search entry point. initData creates the presenter, the adapter and the
 * layout manager, then requests the page. The presenter delivers the result through showFreePage,
 * which fills the adapter.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceData;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.NewChoiceCompleteAdapter;
import com.zaldavia.reader.ui.contract.FreePageContract;
import com.zaldavia.reader.ui.presenter.FreePagePresenter;

import java.util.List;

public class FreePageActivity extends BaseActivity<FreePagePresenter> implements FreePageContract.View {
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_search)
    View btnSearch;


    private NewChoiceCompleteAdapter newChoiceCompleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_complete_book);
    }

    @Override
    public void initData() {
        // The presenter must exist before the getFreePage call at the end of this method.
        initPresenter(new FreePagePresenter(this));
        newChoiceCompleteAdapter = new NewChoiceCompleteAdapter(mContext);
        LinearLayoutManager mLayoutM = new LinearLayoutManager(mContext);
        mLayoutM.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutM);
        mRecyclerView.setAdapter(newChoiceCompleteAdapter);
        // Sends the base map from AbsHashParams with nothing added; the reply comes back through
        // showFreePage.
        mPresenter.getFreePage(AbsHashParams.getMap());
    }

    @Override
    public void configViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty "title" extra falls back to the fixed label, so the header is never
        // left blank.
        textTitle.setText(TextUtils.isEmpty(title) ? "免费" : title);
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the search screen with an empty bundle; this screen stays on the back stack.
            baseStartActivity(SelectSearchActivity.class, bundle);
        });
        ivBack.setOnClickListener(view -> finish());

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showFreePage(ChoiceData data) {
        List<ChoiceModulesInfo> results = data.getModules();
        // Replaces the adapter's items only when modules arrive; a null or empty list leaves
        // whatever the list already shows.
        if (results != null && results.size() > 0) {
            newChoiceCompleteAdapter.addAllAndClear(results);
        }
    }


    @Override
    public void onCompleted() {
    }
}
