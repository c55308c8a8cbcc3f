/*
 * Opens the video player with a videoUrl extra and drives its VideoView through prepare and
 * completion by hand.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheGivenVideoOnceReadyAndClosesWhenItEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("videoUrl", "http://video.example/v1.mp4");
        // setup runs the activity through create and resume, so its listeners are registered
        // before they are read below.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        // The address from the extra reaches the VideoView unchanged.
        assertEquals("http://video.example/v1.mp4", shadow.getVideoURIString());
        // ShadowVideoView prepares no media, so the listeners the activity set are invoked
        // directly: prepared first and completion after, as a real player would.
        shadow.getOnPreparedListener().onPrepared(null);
        // Playback starts from the prepared callback.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
