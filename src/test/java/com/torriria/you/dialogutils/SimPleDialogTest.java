package com.torriria.you.dialogutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimPleDialogTest {

    @Test
    public void builderShowsStyledDialogAndCountsOneShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimPleDialog dialog = new SimPleDialog.Builder(activity)
                .setTitle("Rate us")
                .setTitleColor(Color.RED)
                .setConfirmColor(Color.BLUE)
                .setDialogBg(Color.YELLOW)
                .build();

        dialog.dialogShow();

        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.title_tv);
        assertEquals("Rate us", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) dialog.findViewById(R.id.ok_tv)).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) dialog.findViewById(R.id.dialog_rl).getBackground()).getColor());
        assertEquals(activity.getString(R.string.dialog_confirm),
                ((TextView) dialog.findViewById(R.id.ok_tv)).getText().toString());
        assertEquals(1, SimPleDialog.dialogShowCount());
    }
}
