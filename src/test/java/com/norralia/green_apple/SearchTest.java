/*
 * Searches for a keyword in SearchActivity and changes the cart from the result rows. row scrolls
 * a position into view and returns its view; tapFirstRow taps plus or minus on row 0 and waits for
 * the count; searchApples types the keyword and waits for three results. All three use the search
 * and list fields, so these must be set first. The test checks the empty-keyword toast, each tap's
 * effect on the server cart and the badge, and that a new search page shows the cart's quantity on
 * its row.
 */
package com.norralia.green_apple;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.green_apple.activity.SearchActivity;
import com.norralia.green_apple.application.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

public class SearchTest extends AppTestCase {

    private SearchActivity search;
    private RecyclerView list;

    /** The result row at this position, scrolled into view. */
    private View row(int position) throws Exception {
        // A RecyclerView keeps holders only for laid-out rows, so a row off screen has none until
        // it is scrolled to.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a button of the first result row and waits for its count to show. */
    private void tapFirstRow(int button, String count) throws Exception {
        row(0).findViewById(button).performClick();
        // row(0) is looked up again on each poll, since the holder can be rebound after the cart
        // changes.
        waitUntil(() -> count.equals(text(row(0), R.id.tv_cart_goods_count)));
    }

    private void searchApples() throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchesByKeywordAndEachTapAddsOrTakesOutOneUnit() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        MyApp.supplier_id = "1";
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = search.findViewById(R.id.search_recyclerView);
        View badge = search.findViewById(R.id.tv_shopcartCount);

        search.findViewById(R.id.tv_search).performClick();
        // With the field empty, tapping search only shows a toast.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        searchApples();
        assertEquals("红富士苹果", text(row(0), R.id.search_item_shopName));
        assertEquals("阿克苏冰糖心苹果", text(row(1), R.id.search_item_shopName));
        assertEquals("青苹果", text(row(2), R.id.search_item_shopName));
        // The badge stays hidden before anything is added.
        assertEquals(View.GONE, badge.getVisibility());

        tapFirstRow(R.id.search_item_increase, "1");
        // Each tap changes the server cart by one unit of the first result's goods.
        assertEquals("[108 x 1]", serverCart().toString());
        tapFirstRow(R.id.search_item_increase, "2");
        tapFirstRow(R.id.search_item_increase, "3");
        assertEquals("[108 x 3]", serverCart().toString());
        // the badge counts the cart's lines
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(((TextView) badge).getText().toString()));

        tapFirstRow(R.id.search_item_reduce, "2");
        assertEquals("[108 x 2]", serverCart().toString());

        // opened again, the rows show what the cart holds, and − takes out one unit of that line
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // list is reassigned so the helpers read the new page.
        list = search.findViewById(R.id.search_recyclerView);
        searchApples();
        assertEquals("2", text(row(0), R.id.tv_cart_goods_count));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.search_item_reduce).getVisibility());
        tapFirstRow(R.id.search_item_reduce, "1");
        assertEquals("[108 x 1]", serverCart().toString());
    }
}
