/*
 * Gives access to the one RecyclerView of fragment_home_rooms and to static factories for the
 * binding. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * every bind overload ends in the base bind(component, view, layoutId). Overloads missing a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_home_rooms. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class FragmentHomeRoomsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHomeRooms;

  /**
   * rvHomeRooms is the only view passed by the subclass; it is stored once.
   */
  protected FragmentHomeRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHomeRooms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHomeRooms = rvHomeRooms;
  }

  @NonNull
  public static FragmentHomeRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout params.
    return ViewDataBinding.<FragmentHomeRoomsBinding>inflateInternal(inflater, R.layout.fragment_home_rooms, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, returning a detached root.
    return ViewDataBinding.<FragmentHomeRoomsBinding>inflateInternal(inflater, R.layout.fragment_home_rooms, null, false, component);
  }

  /**
   * view must be the root of a fragment_home_rooms layout.
   */
  public static FragmentHomeRoomsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeRoomsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be this layout's root; the layout id decides which binding class the base bind
    // builds before this cast.
    return (FragmentHomeRoomsBinding)bind(component, view, R.layout.fragment_home_rooms);
  }
}
