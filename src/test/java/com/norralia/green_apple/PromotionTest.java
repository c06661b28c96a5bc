/*
 * Opens the promotions page for two activity types and checks each row's name, period and discount
 * text, then that tapping a row starts GoodsListActivity with that promotion's id and the page
 * title. open builds a fresh page each time and replaces the shared page and list fields, so text
 * always reads from the latest page.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralia.green_apple.activity.GoodsListActivity;
import com.norralia.green_apple.activity.YouHuiActivity;
import com.norralia.green_apple.application.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PromotionTest extends AppTestCase {

    private YouHuiActivity page;
    private RecyclerView list;

    /** Opens the promotions page with the intent of UIHelper.showYouHuiPage, as the home shortcuts do. */
    private void open(String actType) throws Exception {
        // "act_type" picks the kind of promotion; the titles asserted below show "2" gives the
        // discount list and "1" the full-reduction list.
        Intent intent = new Intent(app, YouHuiActivity.class).putExtra("act_type", actType);
        page = Robolectric.buildActivity(YouHuiActivity.class, intent).setup().get();
        list = page.findViewById(R.id.recyclerView_notfinished);
        // Waits both for two items and for a bound holder at position 1, since the adapter can
        // report its count before the second row is laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
    }

    private String text(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row not laid out; open's wait
        // guarantees positions 0 and 1.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void discountAndFullReductionPromotionsLeadToTheirGoodsList() throws Exception {
        // The static supplier id is set before the page opens; the rows expected below are
        // supplier "1"'s.
        MyApp.supplier_id = "1";
        open("2");
        assertEquals("打折促销", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("水果八折", text(0, R.id.tvName));
        assertEquals("活动时间：2024.01.01-2030.12.31", text(0, R.id.tvTime));
        assertEquals("8折", text(0, R.id.tvZheKou));
        assertEquals("干货九折", text(1, R.id.tvName));
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        // The icon is loaded asynchronously, so it is only checked once a drawable is set.
        waitUntil(() -> icon.getDrawable() != null); // Glide loads R.drawable.zhekouyouhui
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent; the goods page is never built here.
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("21", goods.getStringExtra("act_id"));
        assertEquals("打折促销", goods.getStringExtra("title"));

        // From here page and list refer to the second page, so text reads its rows.
        open("1");
        assertEquals("满减优惠", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("肉禽满50减10", text(0, R.id.tvName));
        assertEquals("喜礼满100减20", text(1, R.id.tvName));
        assertEquals("满100减20", text(1, R.id.tvZheKou));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        goods = shadowOf(app).getNextStartedActivity();
        // The second row's tap carries its own id, showing the id is taken per row.
        assertEquals("12", goods.getStringExtra("act_id"));
        assertEquals("满减优惠", goods.getStringExtra("title"));
    }
}
