package c.a.a.a.a.n;

/**
 * Stand-in for the MiMo ad SDK's video-ad holder under its shrunk name, which the first commit doesn't ship: only its
 * listener of the video's events, which app.interstitial.video.overlay.InterstitialOverlayView implements.
 */
public class a_2 {

    public interface iIiii1ii_2 {
        // hide the mute button
        void e();

        void a();

        void b();

        // the sound was switched
        void b(boolean mute);

        void d();

        // the play position and the video's length, in ms
        void a(int positionMs, int totalMs);

        void onVideoStart();

        void onVideoResume();

        void onVideoEnd();

        void onVideoPause();
    }
}
