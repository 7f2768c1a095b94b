package app.video.presenter;

import com.alretia.videoplayer.bean.CategoryArea;
import com.alretia.videoplayer.bean.CategoryYear;
import com.alretia.videoplayer.bean.RankCategory;
import com.alretia.videoplayer.bean.VideoDetail;

import java.util.List;

/**
 * The video catalogue as CategoryPresenter fills it; a null list means the request failed.
 */
public interface CategoryView {
    /**
     * Per this interface, null means the request failed; an empty list is a successful answer.
     */
    void onRankCategoriesLoaded(List<RankCategory> categories);

    void onVideoDetailsLoaded(List<VideoDetail> videos, boolean more);

    void onCategoryFiltersLoaded(List<CategoryArea> areas, List<CategoryYear> years);
}
