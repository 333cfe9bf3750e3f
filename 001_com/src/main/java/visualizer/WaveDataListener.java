/*
 * Feeds waveform captures from an Android Visualizer into a BaseVisualizer. Each capture replaces
 * the view's bytes field, then invalidate schedules a redraw that reads it, while FFT captures are
 * dropped.
 */
package visualizer;

import android.media.audiofx.Visualizer;

import com.chibde.BaseVisualizer;

public class WaveDataListener implements Visualizer.OnDataCaptureListener{

    public final BaseVisualizer baseVisualizer;

    public WaveDataListener(BaseVisualizer view) {
        baseVisualizer = view;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        // The array is assigned by reference, so the redraw sees whatever this buffer holds when
        // drawing happens.
        baseVisualizer.bytes = bytes;
        baseVisualizer.invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {

    }
}
