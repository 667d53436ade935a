/*
 * Drives the category screens through Robolectric against the test API. The home category button
 * opens a two-column list of sub-categories. A sub-category opens a paged screen whose newest tab
 * loads at once and whose hottest tab loads only when it is selected. A reply with no
 * sub-categories leaves the list empty and shows the no-data view.
 */
package com.belvilor.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.ui.activity.CategoryActivity;
import com.belvilor.wallpaper.ui.activity.CategoryListActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class CategoryTest extends ApiTest {

    /**
     * Reads the text of the name label inside the row at position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theCategoryButtonListsSubCategoriesWhoseTabsListNewestAndHottest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main.getWindow().getDecorView(), 0).getView().findViewById(R.id.categoryImg).performClick();
        CategoryListActivity categories = next(main, CategoryListActivity.class).get();
        RecyclerView subs = categories.findViewById(R.id.recyclerView);
        idleUntil(() -> count(subs) == 3);
        assertEquals(2, ((GridLayoutManager) subs.getLayoutManager()).getSpanCount());
        assertEquals("风景", name(subs, 0));
        assertEquals("萌宠", name(subs, 2));

        item(subs, 0).performClick();
        CategoryActivity category = next(categories, CategoryActivity.class).get();
        View root = category.getWindow().getDecorView();
        RecyclerView newest = list(page(root, 0));
        idleUntil(() -> count(newest) == 7);
        assertEquals("秋日枫林", name(newest, 0));

        RecyclerView hottest = list(page(root, 1));
        // Nothing has shown the hottest tab yet, so its list stays empty until the pager moves to
        // it.
        assertEquals(0, count(hottest));
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        idleUntil(() -> count(hottest) == 7);
        assertEquals("星空银河", name(hottest, 0));
    }

    @Test
    public void aCategoryWithoutSubCategoriesShowsTheEmptyView() throws Exception {
        // Single quotes keep the JSON readable and become double quotes before it is answered. Of
        // the three categories, only cid 2 carries a subCategory list.
        String reply = "{'code':200,'results':[{'cid':1,'name':'竖屏'},"
                + "{'cid':2,'name':'横屏','subCategory':[{'id':201,'categoryId':2,'name':'城市'}]},{'cid':3,'name':'视频'}]}";
        answering(query -> reply.replace('\'', '"'), () -> {
            CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class,
                    new Intent(app(), CategoryListActivity.class).putExtra("type", 0)).setup().get();
            // The wait is on the no-data layout rather than a row count, since the list is meant
            // to stay empty.
            idleUntil(() -> categories.findViewById(R.id.noDataLayout).isShown());
            assertEquals(0, count(categories.findViewById(R.id.recyclerView)));
        });
    }
}
