/*
 * Wraps the views of R.layout.layout_camera_movie_guide in typed fields so callers can reach them
 * without findViewById. The static inflate overloads build the view tree and its binding in one
 * step. The bind overloads attach a binding to a view tree already inflated from that layout. Each
 * overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.GradientView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class CameraMovieGuideBinding extends ViewDataBinding {

	@NonNull public final GradientView gradientView;
	@NonNull public final RelativeLayout relativeLayout1;
	@NonNull public final RelativeLayout relativeLayout2;
	@NonNull public final TextView textView1;
	@NonNull public final TextView textView2;

	/**
	 * Arguments are matched by position, and the two RelativeLayout and two TextView parameters
	 * each share a type. A caller that swaps them still compiles but gives each field the other
	 * view.
	 */
	protected CameraMovieGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
		GradientView gradientView, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
		TextView textView1, TextView textView2) {
		super(_bindingComponent, _root, _localFieldCount);
		this.gradientView = gradientView;
		this.relativeLayout1 = relativeLayout1;
		this.relativeLayout2 = relativeLayout2;
		this.textView1 = textView1;
		this.textView2 = textView2;
	}

	@NonNull
	public static CameraMovieGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Expects view to be the top view of a tree inflated from layout_camera_movie_guide.
	 */
	public static CameraMovieGuideBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static CameraMovieGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object component) {
		return ViewDataBinding.<CameraMovieGuideBinding>inflateInternal(inflater, R.layout.layout_camera_movie_guide, root, attachToRoot, component);
	}
	@NonNull
	public static CameraMovieGuideBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static CameraMovieGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<CameraMovieGuideBinding>inflateInternal(inflater, R.layout.layout_camera_movie_guide, null, false, component);
	}
	@Deprecated
	public static CameraMovieGuideBinding bind(@NonNull View view, @Nullable Object component) {
		return (CameraMovieGuideBinding)bind(component, view, R.layout.layout_camera_movie_guide);
	}
}
