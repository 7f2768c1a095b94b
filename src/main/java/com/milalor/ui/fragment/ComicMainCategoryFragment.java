package com.milalor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.milalor.data.bean.ComicCategory;
import com.milalor.ui.activity.ComicUpdateActivity;
import com.milalor.ui.view.ComicEditCategoryPopupView;
import com.milalor.ui.widget.PublicLoadingView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.comic.indicator.TabIndicatorAdapter;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import muguayuedu.xsapps.cn.R;

/**
 * The comic category page: the category types, the chosen categories of the current type, the
 * reader sex and area tabs, and the comics of that choice page by page. Its time button opens the
 * weekly updates and its category button the category editor.
 */
public class ComicMainCategoryFragment extends ComicListPageFragment {
    public RecyclerView categoryRecyclerView;
    public FrameLayout parentCategoryLayout;
    public RecyclerView parentCategoryRecyclerView;
    public TextView time_choose;
    public ScrollIndicatorView mSexIView;
    public ScrollIndicatorView mAreaIView;
    public PtrClassicFrameLayout ptrClassicFrameLayout;
    public RecyclerView dataRecyclerView;
    public PublicLoadingView mLoadingView;
    private TextAdapter<String> typeAdapter;
    private TextAdapter<ComicCategory> categoryAdapter;
    private String categoryType = "";
    private String categoryId = "";
    private int sex;
    private int area;

    @Override
    public int getLayoutId() {
        return R.layout.comic_fragment_main_category;
    }

    @Override
    public void initView() {
        setupList(dataRecyclerView, mLoadingView, ptrClassicFrameLayout, true);
        typeAdapter = new TextAdapter<>();
        parentCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        parentCategoryRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryType = typeAdapter.getItem(position);
            showCategories();
            load(1);
        });
        categoryAdapter = new TextAdapter<>();
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryId = categoryAdapter.getItem(position).getCId();
            load(1);
        });
        int tabWidth = UnitConverter.dpToPx(60);
        mSexIView.setAdapter(new TabIndicatorAdapter(getActivity(), ResourceUtil.getStringArray(R.array.comic_sexes), tabWidth));
        mSexIView.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            sex = select;
            load(1);
        });
        mAreaIView.setAdapter(new TabIndicatorAdapter(getActivity(), ResourceUtil.getStringArray(R.array.comic_areas), tabWidth));
        mAreaIView.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            area = select;
            load(1);
        });
        findViewById(R.id.comic_category_edit).setOnClickListener(v -> openCategoryEditor());
    }

    @Override
    public void initData() {
        List<String> types = new ArrayList<>();
        for (ComicCategory category : LitePal.findAll(ComicCategory.class)) {
            if (category.getType() != null && !types.contains(category.getType())) {
                types.add(category.getType());
            }
        }
        typeAdapter.setNewData(types);
        parentCategoryLayout.setVisibility(types.size() > 1 ? View.VISIBLE : View.GONE);
        if (!types.isEmpty()) {
            categoryType = types.get(0);
        }
        showCategories();
        load(1);
    }

    /** The chosen categories of the current type, in their order. */
    private List<ComicCategory> showCategories() {
        List<ComicCategory> categories = LitePal.where("type = ? and \"select\" = 1", categoryType).find(ComicCategory.class);
        Collections.sort(categories);
        categoryAdapter.setNewData(categories);
        boolean found = false;
        for (ComicCategory category : categories) {
            found |= category.getCId().equals(categoryId);
        }
        if (!found) {
            categoryId = categories.isEmpty() ? "" : categories.get(0).getCId();
        }
        return categories;
    }

    @Override
    protected void requestPage(int page) {
        presenter.requestComicListWithArgs(categoryId, String.valueOf(sex), String.valueOf(area), page);
    }

    public void menuClick(View view) {
        if (view.getId() == R.id.a4l) {
            startActivity(new Intent(getActivity(), ComicUpdateActivity.class));
        }
    }

    private void openCategoryEditor() {
        final ComicEditCategoryPopupView popup = new ComicEditCategoryPopupView(getActivity(), categoryType, categoryId);
        new XPopup.Builder(getActivity()).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                List<ComicCategory> categories = showCategories();
                int position = popup.getClickPosition();
                if (position >= 0 && position < categories.size()) {
                    categoryId = categories.get(position).getCId();
                }
                load(1);
            }
        }).asCustom(popup).show();
    }

    /** Rows of names: category types as they are, categories by their name. */
    private static class TextAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        TextAdapter() {
            super(R.layout.item_text_comic);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            helper.setText(R.id.text_item, item instanceof ComicCategory ? ((ComicCategory) item).getName() : String.valueOf(item));
        }
    }
}
