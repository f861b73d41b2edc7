/*
 * Shows the album buckets as a list whose rows hold a thumbnail, name, item count and directory
 * path, and reports a tapped row to the host activity. The host must implement OnBucketListener;
 * attachActivity casts the context and throws a ClassCastException with an explanatory message
 * when it does not. setBuckets copies data into an internal list that the adapter reads directly.
 * showList and hideList animate the root view and call onHiddenChanged instead of adding or
 * removing the fragment.
 */
package com.norsato.album;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsato.album.provider.BucketInfo;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BucketFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "BucketFragment";
    private BucketAdapter adapter;
    private OnBucketListener listener;
    View rootView;
    /**
     * The adapter's backing list; getBuckets returns this list itself, and getView writes lazily
     * computed paths into its items.
     */
    private List<BucketInfo> buckets = new ArrayList<>();

    public static BucketFragment newInstance() {
        return new BucketFragment();
    }

    public List<BucketInfo> getBuckets() {
        return buckets;
    }

    public void hideList() {
        // Skipped when the activity is missing or finishing; onHiddenChanged(true) is called
        // directly, so the hidden-state hook runs without a fragment transaction.
        if (activity != null && !activity.isFinishing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_300_1);
            if (rootView != null) {
                rootView.startAnimation(animation);
            }
            onHiddenChanged(true);
        }
    }

    public void showList() {
        if (activity != null && !activity.isFinishing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.down_300_1);
            if (rootView != null) {
                rootView.startAnimation(animation);
            }
            onHiddenChanged(false);
        }

    }

    public void setBuckets(List<BucketInfo> buckets) {
        // Copies the caller's list rather than keeping it; null or empty input leaves the list
        // empty.
        this.buckets.clear();
        if (buckets != null && !buckets.isEmpty()) {
            this.buckets.addAll(buckets);
        }
        // Before onCreate there is no adapter to notify; the ListView reads the list when it is
        // attached.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before onCreateView attaches it to the ListView.
        this.adapter = new BucketAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_album_title, container, false);
        ListView lvList = rootView.findViewById(R.id.album_list);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one-to-one to buckets, so the row position indexes the list; the listener was
        // set in attachActivity.
        listener.onBucketSelected(position, buckets.get(position));
    }

    public interface OnBucketListener {
        void onBucketSelected(int position, BucketInfo info);
    }

    private class BucketAdapter extends BaseAdapter {
        /**
         * Shared by all rows: empty_photo for placeholder, error and null path, with the resource
         * kept in the disk cache.
         */
        private RequestOptions options = new RequestOptions().
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                placeholder(R.drawable.empty_photo).
                error(R.drawable.empty_photo).
                fallback(R.drawable.empty_photo);


        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {

            return 0;
        }

        @Override
        public int getCount() {
            if (buckets != null) {
                return buckets.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BucketViewHolder holder;
            // Views are looked up only when a row is inflated; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.activity_album_title_item, null);
                holder = new BucketViewHolder();
                holder.thumb = (ImageView) convertView
                        .findViewById(R.id.album_dir_thumb);
                holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.album_dir_name);
                holder.itemCountView = (TextView) convertView
                        .findViewById(R.id.album_dir_item_num);
                holder.pathView = (TextView) convertView
                        .findViewById(R.id.album_dir_path);
                convertView.setTag(holder);
            } else {
                holder = (BucketViewHolder) convertView.getTag();
            }
            holder.nameView.setText(buckets.get(position).getDirName());
            holder.itemCountView.setText(String.valueOf(buckets.get(position).getDirItemNum()));
            // A bucket with no directory path takes it from the parent of its thumbnail image and
            // also caches that file's modification time; /sdcard/DCIM/a.jpg gives /sdcard/DCIM.
            if (TextUtils.isEmpty(buckets.get(position).getDirPath())) {
                File file = new File(buckets.get(position).getPicPath());
                String path = file.getParent();
                buckets.get(position).setDirPath(path);
                buckets.get(position).setLastModified(file.lastModified());

            }
            // The path text is set only when a path is known.
            if (!TextUtils.isEmpty(buckets.get(position).getDirPath())) {
                holder.pathView.setText(buckets.get(position).getDirPath());
            }

            ImageLoader.getInstance().loadImage(BucketFragment.this, holder.thumb, buckets.get(position).getPicPath(), options);

            return convertView;
        }
    }


    private class BucketViewHolder {
        TextView nameView;
        TextView itemCountView;
        ImageView thumb;
        TextView pathView;
    }


    @Override
    public void attachActivity(Context context) {
        super.attachActivity(context);
        try {
            // The host activity is the listener; the rethrown exception keeps the type but states
            // the requirement.
            listener = (OnBucketListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("onAttach Activity must implement OnBucketListener");
        }
    }
}
