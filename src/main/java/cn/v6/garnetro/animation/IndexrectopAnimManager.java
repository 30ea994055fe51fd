/*
 * Flips an avatar view around the Y axis to alternate between a category icon with two flashing
 * stars and the user's picture. A flip-out from 0 to 90 degrees ends in showNextFace, which swaps
 * the content by showingImages and starts the flip back in. The end of each flip-in schedules the
 * next flip. setImages should run before startIndexrectopAnim so that iconRes holds a drawable,
 * and the animating flag decides whether the cycle continues.
 */
package cn.v6.garnetro.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.IndexrectopInitBean;
import com.v6.room.bean.WrapRoomInfo;

public class IndexrectopAnimManager {
	
    /**
     * Drawable shown on the avatar for the images face; it stays 0 until setImages matches a type.
     */
    private int iconRes ; //主icon
    private int starLeftRes = -1; //左星 -1 即没有
    private int starRightRes = -1; //右星 -1 即没有
    
    protected WrapRoomInfo mWrapRoomInfo;
    
    public IndexrectopAnimManager(V6ImageView singerAvatar,ImageView starLeft,ImageView starRight,WrapRoomInfo wrapRoomInfo){
        this.mWrapRoomInfo=wrapRoomInfo;
    	 this.photoView=singerAvatar;
    	 this.starLeftView=starLeft;
         this.starRightView=starRight;
    	 setupFlipAnimators(singerAvatar);
    }

    /**
     * While true, each finished flip-in leads to another flip; closeIndexrectopAnim clears it to
     * end the cycle.
     */
    private boolean animating = false;
    /**
     * Chooses the face that showNextFace draws next: true for icon and stars, false for the user
     * picture.
     */
    private boolean showingImages = false;
    
    private ImageView starLeftView;
    private ImageView starRightView;
    
    public void setImages(IndexrectopInitBean initBean) {
    	String type = initBean.getType();
    	// Types other than "99", "1" and "0" keep the resources from the previous call.
    	switch (type) {
		case "99":
			String recUid = initBean.getRecUid();
			// An empty or zero recUid picks the default set; otherwise the value decides, e.g.
			// 900000001 picks the family set and 12345 the god set.
			if (TextUtils.isEmpty(recUid) || Long.parseLong(recUid) == 0) {
				iconRes = R.drawable.indexrectop_icon;
				starLeftRes = R.drawable.indexrectop_star_left;
				starRightRes = R.drawable.indexrectop_star_right;
			} else {
				if (Long.parseLong(recUid) > 900000000) {
					iconRes = R.drawable.family_icon;
					starLeftRes = R.drawable.family_star_left;
					starRightRes = R.drawable.family_star_right;
				} else {
					iconRes = R.drawable.god_icon;
					starLeftRes = R.drawable.god_star_left;
					starRightRes = R.drawable.god_star_right;
				}
			}
			break;
		case "1":
			iconRes = R.drawable.dance_icon;
			starLeftRes = R.drawable.dance_star_left;
			starRightRes = R.drawable.dance_star_right;
			break;
		case "0":
			iconRes = R.drawable.song_icon;
			starLeftRes = R.drawable.song_star_left;
			starRightRes = R.drawable.song_star_right;
			break;
		}
    	
    	if(-1 != starLeftRes){
    		starLeftView.setImageResource(starLeftRes);
    	}
    	if(-1 != starRightRes){
    		starRightView.setImageResource(starRightRes);
    	}
    }
    
    public void startIndexrectopAnim(){
    	if (rotateOutAnimator == null) {
            return;
        }
    	// The flags are set before the start so the flip-out end handler draws the images face.
    	showingImages = true;
    	animating = true;
    	rotateOutAnimator.start();
    }
	
    public void closeIndexrectopAnim() {
        if (rotateOutAnimator == null) {
            return;
        }
        // With animating false, the view flips back to the avatar once and the runnable that
        // scheduleFlip posts does nothing.
        showingImages = false;
        animating = false;
        rotateOutAnimator.start();
    }
	
	public void cancleAnims(){
		if (alphaAnimator != null) {
			// Listeners are removed before cancel so the end callbacks do not start showNextFace
			// or scheduleFlip.
			alphaAnimator.removeAllListeners();
			alphaAnimator.cancel();
        }
		
		if (rotateOutAnimator != null) {
			rotateOutAnimator.removeAllListeners();
			rotateOutAnimator.cancel();
			// After this, start, close and flipTo return without any effect.
			rotateOutAnimator = null;
        }
		
		if (rotateInAnimator != null) {
			rotateInAnimator.removeAllListeners();
			rotateInAnimator.cancel();
			rotateInAnimator = null;
		}
	}

    private void showNextFace() {
        // Runs when the view is edge-on at 90 degrees, so the content swap is not seen.
        if (showingImages) {
        	starLeftView.setVisibility(View.VISIBLE);
    		starRightView.setVisibility(View.VISIBLE);
    		
    		flashView(starLeftView);
    		// The stars flash in turn, with the right star starting 400 ms after the left.
    		starRightView.postDelayed(new Runnable() {
				@Override
				public void run() {
					flashView(starRightView);
				}
			}, 400);
    		
    		photoView.setImageResource(iconRes);
        } else {
        	starLeftView.setVisibility(View.GONE);
    		starRightView.setVisibility(View.GONE);
   
    		if(mWrapRoomInfo!=null){
    			// The avatar face reloads the picture from the room info's picuser string.
    			String picuser = mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser();
    			photoView.setImageURI(Uri.parse(picuser));
    		}    		
        }
        rotateInAnimator.start();
    }
    
    private V6ImageView photoView;

    private ObjectAnimator alphaAnimator;
    private ObjectAnimator rotateOutAnimator;
    private ObjectAnimator rotateInAnimator;

    private void setupFlipAnimators(final View v) {
    	
        rotateOutAnimator = (ObjectAnimator) ObjectAnimator.ofFloat(v, "rotationY", 0f, 90f);
        // Each half lasts 400 ms, so a full flip takes 800 ms.
        rotateOutAnimator.setDuration(400);
        rotateOutAnimator.addListener(new Animator.AnimatorListener(){
			public void onAnimationCancel(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				showNextFace();
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationStart(Animator animation) {
			}
        });
        
        rotateInAnimator = (ObjectAnimator) ObjectAnimator.ofFloat(v, "rotationY", 90f, 0f);
        rotateInAnimator.setDuration(400);
        rotateInAnimator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				
			}
			public void onAnimationRepeat(Animator animation) {
				
			}
			public void onAnimationEnd(Animator animation) {
				scheduleFlip();
			}
			public void onAnimationCancel(Animator animation) {
				
			}
		});
    }

    // Images stay for 10s, the avatar for 5s, then the view flips to the other face
    private void scheduleFlip() {
        photoView.postDelayed(new Runnable() {
			public void run() {
				// Checked when the runnable runs, so a close during the wait stops the cycle.
				if (animating) {
					flipTo(!showingImages);
				}
			}
		}, (showingImages ? 10 : 5) * 1000);
    }

    private void flipTo(boolean showImages) {
        if (rotateOutAnimator != null) {
            showingImages = showImages;
            rotateOutAnimator.start();
        }
    }
    
    private void flashView(View view) {
    	// Alpha goes 1 to 0 to 1 in 800 ms and repeats twice more, about 2.4 s in total. The field
    	// keeps only the latest flash, so cancleAnims cancels only that one.
    	alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f,0f,1f);
    	alphaAnimator.setDuration(800);
    	alphaAnimator.setRepeatCount(2);
    	alphaAnimator.start();
	}
}
