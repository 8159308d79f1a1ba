package seekbar;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/** Told about a cast seek bar's progress changes and touch tracking. */
public abstract class SeekBarChangeListener {
  public void onProgressChanged(CastSeekBar seekBar, int progress, boolean fromUser) {}

  public void onStartTrackingTouch(CastSeekBar seekBar) {}

  public void onStopTrackingTouch(CastSeekBar seekBar) {}
}
