/*
 * Drives a fixed pool of five bubble views laid over the camera preview, one per tracked face.
 * updateBubbles maps the face list onto the pool by position and keys each used holder by face id.
 * showBubble, showBubbleNote and hideBubble then place or hide that face's bubble, so
 * updateBubbles must run first in each round. Each holder carries a BubbleEntry with its pop-in
 * animation and dismiss timer, and entries are cached by face id so that state survives from one
 * update to the next. Tapping a bubble either opens ModifyUserInfoDialog or forwards the current
 * operation's deep link to CameraActivity.
 */
package com.elrovio.camera.fr;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.elrovio.camera.CameraActivity;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import java.util.List;

/**
 * 管理所有花花的UI显示
 */
public class FrBubbleManager
{
    /**
     * Receives onBubbleExpired from scheduleDismiss. It must be set before any note is shown,
     * because the delayed callback calls it without a null check.
     */
    BubbleListener bubbleListener;
    ViewGroup container;
    private int rotationOffset;
    /**
     * The views are inflated once in the constructor and then reused; holder i serves the i-th
     * face passed to updateBubbles.
     */
    private final BubbleHolder[] bubbleHolders = new BubbleHolder[5];

    public void setBubbleListener(BubbleListener bubbleListener)
    {
        this.bubbleListener = bubbleListener;
    }

    /**
     * Handed to each used holder on the next updateBubbles. While it is null, a tap opens the user
     * info dialog instead of following a deep link.
     */
    FrOperationInfo.FrOperation operation;

    /**
     * Holds the entries of the faces seen in the last update, keyed by face id, so a returning
     * face keeps its finished flag and scale instead of starting over.
     */
    private SparseArray<BubbleEntry> cachedEntries = new SparseArray<>();

    /**
     * Declared volatile so that a change made on one thread is seen by the thread calling the
     * update methods. While it is true, updateBubbles, showBubble and showBubbleNote return at
     * once; hideBubble and clearBubbles still run.
     */
    private volatile boolean paused;

    private void openModifyDialog(int userId)
    {
        // The container's context must be a CameraActivity. The AR view stays hidden until
        // ModifyUserInfoDialog.onDismiss shows it again.
        CameraActivity activity = (CameraActivity) container.getContext();
        activity.setArViewVisible(false);
        ModifyUserInfoDialog
                .newInstance(userId)
                .show(activity.getSupportFragmentManager(), ModifyUserInfoDialog.TAG);
    }

    public interface BubbleListener
    {
        void onBubbleExpired(int faceId);
    }

    /**
     * Maps face id to the holder that shows it. It is rebuilt on every updateBubbles and emptied
     * by clearBubbles, and the methods below return quietly for ids that are missing here.
     */
    private SparseArray<BubbleHolder> activeHolders = new SparseArray<>();

    FrBubbleManager(ViewGroup parent)
    {
        container = parent;

        for (int i = 0; i < bubbleHolders.length; i++)
        {
            bubbleHolders[i] = new BubbleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fr_bubble, parent, false));
            parent.addView(bubbleHolders[i].root);
        }

        // ICON_MAP is static, so every new manager writes the same pairs again. Each colour in
        // COLORS is paired with the emoji at the same index, so EMOJI_ICONS needs at least as many
        // items.
        for (int i = 0; i < FaceMakeupPresenter.COLORS.length; i++)
        {
            ICON_MAP.put(FaceMakeupPresenter.COLORS[i], FaceMakeupPresenter.EMOJI_ICONS[i]);
        }
    }

    /**
     * Bubble创建缓存
     */
    private void cacheActiveEntries()
    {
        // The cache is rebuilt from the active holders only, so ids of faces that left in this
        // update are dropped and get a fresh entry if they come back.
        cachedEntries.clear();
        for (int i = 0; i < activeHolders.size(); i++)
        {
            if (activeHolders.valueAt(i) != null)
            {
                cachedEntries.put(activeHolders.keyAt(i), activeHolders.valueAt(i).getEntry());
            }
        }
    }

    /**
     * A colour with no mapping yields 0 from SparseIntArray.get, and that 0 is what showBubble
     * then passes to setImageResource.
     */
    private static final SparseIntArray ICON_MAP = new SparseIntArray();

    void setRotationOffset(int offset)
    {
        rotationOffset = offset;
    }

    public void setOperation(FrOperationInfo.FrOperation operation)
    {
        this.operation = operation;
    }

    void hideUnusedBubbles()
    {
        for (BubbleHolder holder : bubbleHolders)
        {
            // indexOfValue compares by reference, so a holder counts as used only if this exact
            // object was put in activeHolders.
            if (activeHolders.indexOfValue(holder) < 0)
            {
                holder.root.setVisibility(View.GONE);
            }
        }
    }

    void updateBubbles(List<FaceMakeupPresenter.FaceState> faces)
    {
        if (paused)
        {
            return;
        }
        // Holder i gets face i, so the list may hold at most five faces. For example, with faces
        // of ids 7 and 9, holders 2 to 4 are detached, holders 0 and 1 get the cached entries for
        // 7 and 9 (or new ones), and activeHolders becomes {7: holder 0, 9: holder 1}.
        activeHolders.clear();
        for (int i = faces.size(); i < bubbleHolders.length; i++)
        {
            BubbleEntry entry = bubbleHolders[i].getEntry();
            if (entry != null)
            {
                // Pending timers are dropped and the animation is ended. Ending it fires
                // onAnimationEnd, which leaves the entry finished with scale 1.
                entry.showHandler.removeCallbacksAndMessages(null);
                entry.dismissHandler.removeCallbacksAndMessages(null);
                entry.scheduled = false;
                entry.cancelAnimation();
            }
            bubbleHolders[i].setEntry(null);
            bubbleHolders[i].setOperation(null);
        }
        for (int i = 0; i < faces.size(); i++)
        {
            BubbleEntry entry = cachedEntries.get(faces.get(i).faceId);
            if (entry == null)
            {
                entry = new BubbleEntry();
            }
            entry.setId(faces.get(i).faceId);
            // The user id comes from anchorY and the icon from looking up anchorX in ICON_MAP;
            // that user id is what a tap passes to the modify dialog.
            entry.setUserId(faces.get(i).anchorY);
            entry.highlighted = faces.get(i).faceReady;
            entry.text = faces.get(i).operationTitle;
            entry.userName = faces.get(i).statusText;
            entry.iconRes = ICON_MAP.get(faces.get(i).anchorX);
            bubbleHolders[i].setEntry(entry);
            bubbleHolders[i].setOperation(operation);
            activeHolders.put(faces.get(i).faceId, bubbleHolders[i]);
        }

        cacheActiveEntries();
    }

    private void trackImpression()
    {
        MtAnalyticsAgent.logEvent("selfieappr_greet_imp");
    }

    void showBubble(final int id, PointF point)
    {
        if (paused)
        {
            return;
        }
        if (activeHolders.get(id) == null)
        {
            return;
        }
        BubbleHolder holder = activeHolders.get(id);
        final BubbleEntry entry = activeHolders.get(id).getEntry();
        // A bubble is drawn while the face is highlighted or its entry is not yet finished. After
        // hideBubble marks the entry finished, only a highlighted face brings the bubble back.
        if (entry.highlighted || !entry.isFinished())
        {
            holder.root.setVisibility(View.VISIBLE);
            holder.userNameView.setVisibility(View.GONE);
            holder.contentContainer.setVisibility(View.VISIBLE);
            if (entry.highlighted)
            {
                // startAnimation returns at once while a run is going, so calling it every frame
                // starts at most one run at a time. Once a run ends, the next highlighted frame
                // starts another.
                entry.startAnimation();
            }
            holder.emojiView.setImageResource(entry.iconRes);
            holder.contentView.setText(entry.text);
            // Anchors the view's bottom centre at the truncated point. With point (300, 400) and a
            // 200×80 view, the translation is (200, 320). Before layout the size is 0, so the
            // top-left corner then sits on the point.
            holder.root.setTranslationX((int) point.x - holder.root.getWidth() / 2f);
            holder.root.setTranslationY((int) point.y - holder.root.getHeight());
            // The pivot is placed at the bottom centre, so rotation and scale turn and grow the
            // bubble around the anchor. The rotation goes against rotationOffset.
            holder.root.setPivotX(holder.root.getWidth() / 2f);
            holder.root.setPivotY(holder.root.getHeight());
            holder.root.setRotation(-rotationOffset);
            // The scale follows the entry, which its animator listener sets to 0 at the start of a
            // run and to 1 at the end.
            holder.root.setScaleX(entry.getScale());
            holder.root.setScaleY(entry.getScale());
        }
    }

    void showBubbleNote(final int id, PointF point, float rotation)
    {
        if (paused)
        {
            return;
        }
        if (activeHolders.get(id) == null)
        {
            return;
        }
        BubbleHolder holder = activeHolders.get(id);
        final BubbleEntry entry = activeHolders.get(id).getEntry();

        if (entry != null && (entry.highlighted || !entry.isFinished()))
        {
            // Starts the 1.5 second expiry timer once; later calls while it is pending do not push
            // it back.
            entry.scheduleDismiss();
            holder.root.setVisibility(View.VISIBLE);
            // Shows the name line instead of the emoji and text content, at full scale, with the
            // given rotation added to the counter-rotation.
            holder.userNameView.setVisibility(View.VISIBLE);
            holder.contentContainer.setVisibility(View.GONE);
            holder.userNameView.setText(entry.userName);
            holder.root.setTranslationX((int) point.x - holder.root.getWidth() / 2f);
            holder.root.setTranslationY((int) point.y - holder.root.getHeight());
            holder.root.setPivotX(holder.root.getWidth() / 2f);
            holder.root.setPivotY(holder.root.getHeight());
            holder.root.setRotation(-rotationOffset + rotation);
            holder.root.setScaleX(1f);
            holder.root.setScaleY(1f);
        }
    }

    void hideBubble(int id)
    {
        if (activeHolders.get(id) == null)
        {
            return;
        }
        activeHolders.get(id).root.setVisibility(View.GONE);
        BubbleEntry entry = activeHolders.get(id).getEntry();
        if (entry != null)
        {
            // cancelAnimation ends a running animation. setFinished(true) also covers the case
            // where nothing was running, and it keeps the bubble from showing again unless the
            // face is highlighted.
            entry.cancelAnimation();
            entry.setFinished(true);
        }
    }

    void clearBubbles()
    {
        // Unlike hideBubble, this resets every pooled entry and removes it from the cache, so the
        // same faces start over with new entries.
        for (BubbleHolder holder : bubbleHolders)
        {
            holder.root.setVisibility(View.GONE);
            BubbleEntry entry = holder.getEntry();
            if (entry != null)
            {
                cachedEntries.remove(entry.id);
                entry.showHandler.removeCallbacksAndMessages(null);
                entry.dismissHandler.removeCallbacksAndMessages(null);
                // Order matters here: ending the animation sets finished to true through
                // onAnimationEnd, and the next line resets it to false.
                entry.cancelAnimation();
                entry.setFinished(false);
                entry.setId(BubbleEntry.NO_ID);
                entry.setUserId(BubbleEntry.NO_ID);
                holder.setEntry(null);
                holder.setOperation(null);
            }
        }

        activeHolders.clear();
    }

    void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    /**
     * Holds the state of one face's bubble: display texts, icon, ids, the pop-in animation with
     * its scale, and the show and dismiss handlers on the main looper.
     */
    class BubbleEntry
    {
        static final int NO_ID = -1;
        /**
         * Start and cancel reset scale to 0 and finished to false. End sets scale to 1 and
         * finished to true, then removes both listener sets; startAnimation adds them again on the
         * next run, so they never pile up.
         */
        private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                finished = false;
                scale = 0f;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                finished = true;
                scale = 1f;
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                finished = false;
                scale = 0f;
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        };
        private ValueAnimator.AnimatorUpdateListener updateListener = new ScaleUpdateListener(this);
        float scale;
        private String userName;
        private String text;
        private int iconRes;
        int id = NO_ID;
        private int userId;
        private boolean finished;
        private boolean highlighted;


        private boolean scheduled;
        /**
         * One animator per entry, running from 0 to 1 over 500 ms.
         */
        private ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);

        // Elastic overshoot easing for the pop-in animation
        private Interpolator bounceInterpolator = input ->
        {
            // Computes f(t) = 2^(-10t)·sin((t-0.15)·2π/0.6) + 1. At t = 0 the sine is sin(-π/2) =
            // -1, giving 0. At t = 0.3 it is 0.125·1 + 1 = 1.125. At t = 1 it is about 0.001·0.5 +
            // 1 ≈ 1.0005.
            double value = Math.pow(2, -10 * input) * Math.sin((input - 0.15f) * (2 * Math.PI) / 0.6f) + 1;
            return (float) value;
        };
        final Handler showHandler = new Handler(Looper.getMainLooper());
        private final Handler dismissHandler = new Handler(Looper.getMainLooper());

        private void cancelAnimation()
        {
            // Calls end rather than cancel, so the listener's onAnimationEnd runs and the entry
            // finishes at full scale.
            if (animator.isRunning())
            {
                animator.end();
            }
        }

        float getScale()
        {
            return scale;
        }

        int getUserId()
        {
            return userId;
        }

        boolean isFinished()
        {
            return finished;
        }

        void startAnimation()
        {
            if (animator.isRunning())
            {
                return;
            }
            // Every run that starts logs one impression event.
            trackImpression();
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(bounceInterpolator);
            animator.start();
        }

        int getId()
        {
            return id;
        }

        void setId(int id)
        {
            this.id = id;
        }

        void setUserId(int userId)
        {
            this.userId = userId;
        }

        void scheduleDismiss()
        {
            // The guard keeps per-frame calls from restarting the timer. The posted task clears
            // the flag before reporting the expiry, so the next call after that can schedule
            // again.
            if (scheduled)
            {
                return;
            }
            scheduled = true;
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler.postDelayed(() ->
            {
                scheduled = false;
                bubbleListener.onBubbleExpired(id);
            }, 1_500);
        }

        void setFinished(boolean finished)
        {
            this.finished = finished;
        }
    }

    /**
     * Wraps one pooled bubble view. The entry and operation live in its click listener, so a tap
     * acts on whatever was last assigned.
     */
    class BubbleHolder
    {
        private final BubbleClickListener clickListener;
        private View root;
        private View contentContainer;
        private ImageView emojiView;
        private TextView userNameView;
        private TextView contentView;

        BubbleHolder(View itemView)
        {
            clickListener = new BubbleClickListener();
            root = itemView;
            contentContainer = itemView.findViewById(R.id.content_container);
            emojiView = itemView.findViewById(R.id.fr_emoji);
            userNameView = itemView.findViewById(R.id.user_name);
            contentView = itemView.findViewById(R.id.content);
            root.setOnClickListener(clickListener);
        }

        void setEntry(BubbleEntry entry)
        {
            clickListener.setEntry(entry);
        }

        void setOperation(FrOperationInfo.FrOperation operation)
        {
            clickListener.setOperationInfo(operation);
        }

        BubbleEntry getEntry()
        {
            return clickListener.entry;
        }
    }

    /**
     * The methods are synchronized, so a tap reads the entry and operation as a pair while no
     * setter is changing them.
     */
    class BubbleClickListener implements View.OnClickListener
    {
        private BubbleEntry entry;
        private FrOperationInfo.FrOperation operation;

        synchronized void setEntry(BubbleEntry entry)
        {
            this.entry = entry;
        }

        synchronized void setOperationInfo(FrOperationInfo.FrOperation operation)
        {
            this.operation = operation;
        }

        private void trackClick()
        {
            MtAnalyticsAgent.logEvent("selfieappr_greet_clk");
        }

        @Override
        public synchronized void onClick(View view)
        {
            if (entry != null)
            {
                trackClick();
                // With no operation, a tap edits the face's user info. Otherwise the deep link is
                // parsed into a WebEntity for the activity, and the click is logged with its
                // recommend id to both analytics agents.
                if (operation == null)
                {
                    openModifyDialog(entry.getUserId());
                } else {
                    WebEntity webEntity = WebEntity.generateWebEntity(Uri.parse(operation.getDeepLink()));
                    webEntity.setFromBanner(false);
                    if(container.getContext() instanceof CameraActivity){
                        ((CameraActivity)container.getContext()).setWebEntityAndCheck(webEntity);
                    }
                    String id = DeepLinkParser.getRecommendId(operation.getDeepLink());
                    MtAnalyticsAgent.logEventKeyValue("selfie_FR_clk", "推荐ID", id);
                    FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(),"selfie_FR_clk", "推荐ID", id);
                }
            }
        }
    }
}
