// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the RecyclerView
// adapter over a GroupDataModel. Each row's holder class is the row's type argument (BaseItem<VH>,
// ChildEntity<VH>); it is made with its (adapter, parent, view) constructor. A header tap goes to the group
// listener and, when it returns true, toggles the group; a child tap to the child listener; a plain entry's
// tap to the entity listener.
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PuckerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterHost {
    public interface OnChildClickListener {
        boolean onChildClick(ChildEntity data);
    }

    public interface OnGroupClickListener {
        boolean onGroupClick(GroupEntity header);
    }

    public interface OnEntityClickListener {
        boolean onEntityClick(GroupEntity clicked);
    }

    private final Context context;
    private GroupDataModel groupData;
    private RecyclerView recyclerView;
    private final List<Class<?>> holderTypes = new ArrayList<>();
    private OnChildClickListener childClickListener;
    private OnGroupClickListener groupClickListener;
    private OnEntityClickListener entityClickListener;

    public PuckerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setGroupData(GroupDataModel data) {
        this.groupData = data;
        if (data != null) data.attach(this);
        notifyDataSetChanged();
    }

    public GroupDataModel getGroupData() {
        return groupData;
    }

    @Override
    public GroupDataModel getAdapter() {
        return groupData;
    }

    public Object getExtra() {
        return groupData;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnChildClickListener(OnChildClickListener l) {
        childClickListener = l;
    }

    public void setOnGroupClickListener(OnGroupClickListener l) {
        groupClickListener = l;
    }

    public void setOnEntityClickListener(OnEntityClickListener l) {
        entityClickListener = l;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

    private Object item(int position) {
        return groupData == null ? null : groupData.getItems().get(position);
    }

    private static Class<?> holderClassOf(Object item) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) t).getRawType();
                if (raw == BaseItem.class || raw == ChildEntity.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) return (Class<?>) arg;
                    if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        throw new IllegalStateException("No holder type for " + item.getClass().getName());
    }

    @Override
    public int getItemCount() {
        return groupData == null ? 0 : groupData.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> holder = holderClassOf(item(position));
        int index = holderTypes.indexOf(holder);
        if (index < 0) {
            holderTypes.add(holder);
            index = holderTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> type = holderTypes.get(viewType);
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 3 && p[0].isAssignableFrom(PuckerAdapter.class) && p[1] == ViewGroup.class && p[2] == View.class) {
                try {
                    c.setAccessible(true);
                    return (RecyclerView.ViewHolder) c.newInstance(this, parent, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make " + type.getName(), e);
                }
            }
        }
        throw new IllegalStateException("No (adapter, parent, view) constructor in " + type.getName());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof PuckerHolder) ((PuckerHolder<?>) holder).bind(position, item(position), payloads.isEmpty() ? null : payloads);
    }

    void onRowClick(int position) {
        Object row = item(position);
        if (row instanceof ChildEntity) {
            if (childClickListener != null) childClickListener.onChildClick((ChildEntity) row);
        } else if (row instanceof GroupEntity) {
            GroupEntity entity = (GroupEntity) row;
            if (groupData.getChildMap().containsKey(entity)) {
                if (groupClickListener == null || groupClickListener.onGroupClick(entity)) groupData.toggle(entity);
            } else if (entityClickListener != null) {
                entityClickListener.onEntityClick(entity);
            }
        }
    }
}
