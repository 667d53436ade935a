package com.belvilor.wallpaper;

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
        assertEquals(0, count(hottest));
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        idleUntil(() -> count(hottest) == 7);
        assertEquals("星空银河", name(hottest, 0));
    }
}
