/*
 * Robolectric tests that drive SimPleDialog through its Builder and setters, tap its views by id
 * and check what happens: colours and texts applied on show, rating and feedback events sent to
 * DialogViewListener, cancel handling through DialogCancelListener, the persisted show count and
 * texts chosen by locale. Listener calls are recorded as strings in calls, so one assertEquals on
 * calls.toString() checks both the events and their order.
 */
package com.torriria.you.dialogutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SimPleDialogTest {

    /**
     * Each test gets a new activity, since JUnit makes a fresh instance of the class for every
     * test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private final SimPleDialog.DialogViewListener listener = new SimPleDialog.DialogViewListener() {
        @Override
        public void onConfirmClick(float result) {
            calls.add("confirm " + result);
        }

        @Override
        public void onStarChange(BaseRatingBar view, float rating) {
            calls.add("star " + rating);
        }

        @Override
        public void onEditTextInput(boolean isEmpty, String str) {
            calls.add("text " + isEmpty + " '" + str + "'");
        }
    };

    private SimPleDialog shown(SimPleDialog dialog) {
        dialog.dialogShow();
        return dialog;
    }

    /**
     * Star n sits at child index n - 1 of the rating bar, so tapping star 3 clicks child 2.
     */
    private void tapStar(SimPleDialog dialog, int star) {
        ((ViewGroup) dialog.findViewById(R.id.simpleRatingBar)).getChildAt(star - 1).performClick();
    }

    private void confirm(SimPleDialog dialog) {
        dialog.findViewById(R.id.ok_tv).performClick();
    }

    private String text(SimPleDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void builderShowsStyledDialogAndCountsOneShow() {
        SimPleDialog dialog = new SimPleDialog.Builder(activity)
                .setTitle("Rate us")
                .setTitleColor(Color.RED)
                .setConfirmColor(Color.BLUE)
                .setDialogBg(Color.YELLOW)
                .setTouchOutSide(true)
                .build();

        // The dialog is shown twice while already showing; the expected count of 1 means the
        // second call must not count as a show.
        dialog.dialogShow();
        dialog.dialogShow();

        assertTrue(dialog.isShowing());
        assertEquals(1, SimPleDialog.dialogShowCount());
        TextView title = dialog.findViewById(R.id.title_tv);
        assertEquals("Rate us", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) dialog.findViewById(R.id.ok_tv)).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) dialog.findViewById(R.id.dialog_rl).getBackground()).getColor());
        assertEquals(activity.getString(R.string.dialog_confirm), text(dialog, R.id.ok_tv));
        // Robolectric's dialog shadow reports the outside-touch flag that setTouchOutSide(true) is
        // expected to set.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void settersApplyWhiteColours() {
        SimPleDialog dialog = new SimPleDialog(activity);
        dialog.setTitleColor(Color.WHITE);
        dialog.setConfirmColor(Color.WHITE);
        dialog.setDialogBg(Color.WHITE);

        dialog.dialogShow();

        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.title_tv)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.ok_tv)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) dialog.findViewById(R.id.dialog_rl).getBackground()).getColor());
    }

    @Test
    public void tappingStarTellsListenerAndFillsStarsWithGivenDrawables() {
        SimPleDialog dialog = shown(new SimPleDialog.Builder(activity).ratingListener(listener)
                .setRatingBarSelectBg(android.R.drawable.star_on)
                .setRatingBarEmptyBg(android.R.drawable.star_off).build());

        // After rating 3, children 0 to 2 must use the selected drawable and children 3 and 4 the
        // empty one; the checks sample children 2 and 3, the edge between the two groups.
        tapStar(dialog, 3);

        assertEquals("[star 3.0]", calls.toString());
        ViewGroup bar = dialog.findViewById(R.id.simpleRatingBar);
        assertEquals(android.R.drawable.star_on,
                shadowOf(((ImageView) bar.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(android.R.drawable.star_off,
                shadowOf(((ImageView) bar.getChildAt(3)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void confirmGivesFiveWithNoStarTappedOrFiveStars() {
        SimPleDialog dialog = shown(new SimPleDialog.Builder(activity).ratingListener(listener).build());

        // Confirming before any tap is expected to report 5.0, the same result as tapping all five
        // stars.
        confirm(dialog);
        tapStar(dialog, 5);
        confirm(dialog);

        assertEquals("[confirm 5.0, star 5.0, confirm 5.0]", calls.toString());
    }

    @Test
    public void confirmBelowFiveAsksForTextThenSendsItTrimmed() {
        SimPleDialog dialog = shown(new SimPleDialog.Builder(activity).ratingListener(listener).build());
        EditText edt = dialog.findViewById(R.id.star_edt);

        // A rating of 2 is below five, so confirm is expected to switch from the stars to the text
        // field instead of reporting a result.
        tapStar(dialog, 2);
        confirm(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.simpleRatingBar).getVisibility());
        assertEquals(View.VISIBLE, edt.getVisibility());

        // Blank input must report isEmpty true with an empty string, and other input arrives
        // trimmed, so " too slow " reports "too slow".
        edt.setText("   ");
        confirm(dialog);
        edt.setText(" too slow ");
        confirm(dialog);

        assertEquals("[star 2.0, text true '', text false 'too slow']", calls.toString());
    }

    @Test
    public void confirmWithoutListenerDoesNothing() {
        SimPleDialog dialog = shown(new SimPleDialog.Builder(activity).build());

        // Without a listener, the same low rating must leave the stars shown and the text field
        // hidden, so the switch to feedback happens only with a listener set.
        tapStar(dialog, 2);
        confirm(dialog);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.simpleRatingBar).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.star_edt).getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelClosesDialogAndStopsShowsOnlyWhenListenerSaysSo() {
        // A one-element array lets the anonymous listener read a value the test changes later; a
        // plain local could not be changed, because captured locals must be effectively final.
        final boolean[] answer = {false};
        SimPleDialog dialog = shown(new SimPleDialog.Builder(activity)
                .setCancelListener(new SimPleDialog.DialogCancelListener() {
                    @Override
                    public boolean onDialogCancle() {
                        return answer[0];
                    }
                }).build());

        // When the listener returns false, cancel still closes the dialog and leaves the count at
        // the single show.
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, SimPleDialog.dialogShowCount());

        // When the listener returns true, the count must jump above 3, the level at which the
        // schedule tests expect further shows to stop.
        answer[0] = true;
        dialog.dialogShow();
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SimPleDialog.dialogShowCount() > 3);

        dialog.dialogShow();
        dialog.dialogCancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showCountLastsForNewDialogs() {
        // The first dialog is cancelled, so the later one on another activity is the only one
        // open; the expected 2 shows that the count is shared across dialog instances and
        // activities.
        shown(new SimPleDialog.Builder(activity).build()).dialogCancel();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        shown(new SimPleDialog(other));

        assertEquals(2, SimPleDialog.dialogShowCount());
    }

    @Test
    public void dialogLocaleOrUserLocaleChoosesLayoutTexts() {
        SimPleDialog english = shown(new SimPleDialog(activity));
        assertEquals("Cancel", text(english, R.id.cancel_tv));
        english.dialogCancel();

        SimPleDialog chinese = new SimPleDialog(activity);
        // The locale is set before showing, so the layout is expected to inflate with Chinese
        // texts.
        chinese.setDialogLocale(Locale.CHINESE);
        shown(chinese);

        assertEquals("取消", text(chinese, R.id.cancel_tv));
        // The confirm label is compared with the activity's own lookup rather than a fixed string,
        // so the check holds in whatever locale the activity's resources now resolve.
        assertEquals(activity.getString(R.string.dialog_confirm), text(chinese, R.id.ok_tv));
    }
}
