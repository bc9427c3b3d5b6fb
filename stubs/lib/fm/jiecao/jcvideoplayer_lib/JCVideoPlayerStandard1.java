// Stand-in for the app's variant of JiecaoVideoPlayer's standard player
// (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard1): the served JCVideoPlayerStandard (5.5.4)
// used as it is; callers use only what it inherits (setUp, releaseAllVideos, view methods).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard1 extends JCVideoPlayerStandard {

    public JCVideoPlayerStandard1(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
