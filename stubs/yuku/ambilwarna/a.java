// Stand-in for the AmbilWarna HSV colour dialog, which no registry serves: hue, saturation and
// value controls start from the given colour; OK hands on the colour they set, Cancel reports it.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

public class a {

    public interface a_2 {
        void a(a dialog);

        void a(a dialog, int color);
    }

    private final AlertDialog dialog;
    private final SeekBar hue;
    private final SeekBar saturation;
    private final SeekBar value;
    private final View preview;

    public a(Context context, int color, final a_2 listener) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(32, 32, 32, 32);
        preview = new View(context);
        panel.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        hue = bar(context, panel, 360, Math.round(hsv[0]));
        saturation = bar(context, panel, 100, Math.round(hsv[1] * 100));
        value = bar(context, panel, 100, Math.round(hsv[2] * 100));
        showColor();
        dialog = new AlertDialog.Builder(context).setView(panel)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.a(a.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.a(a.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.a(a.this);
                    }
                }).create();
    }

    private SeekBar bar(Context context, LinearLayout panel, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(bar);
        return bar;
    }

    private int getColor() {
        return Color.HSVToColor(new float[]{hue.getProgress(), saturation.getProgress() / 100f, value.getProgress() / 100f});
    }

    private void showColor() {
        if (value != null) {
            preview.setBackgroundColor(getColor());
        }
    }

    public void d() {
        dialog.show();
    }
}
