/*
 * Shows a searchable, letter-grouped list of regions and their dialing codes, and returns the
 * tapped entry to the caller as an activity result. On create, the views are wired up first, then
 * every entry is parsed from a JSON source into a flat list and into letter groups, and both lists
 * get their adapters. Each adapter looks groups up through a sorted list of letters, so that list
 * and the group map must hold the same keys. Typing runs filterCodes, which rebuilds the search
 * groups from the flat list. A child tap in either list calls returnResult, which sets the result
 * and finishes after a short delay.
 */
package com.renvozo.library.account.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;
import com.renvozo.library.account.city.util.LetterComparator;
import com.renvozo.library.account.city.util.MobileCodeJsonSource;
import com.renvozo.library.account.city.util.PinyinUtil;
import com.renvozo.library.account.city.widget.AccountSdkIndexableExpandListView;
import com.renvozo.library.account.open.AccountSdkConfig;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.util.AccountSdkDisplayUtil;
import com.renvozo.library.account.widget.AccountSdkMDTopBarView;
import com.renvozo.library.account.widget.AccountSdkTopBar;
import com.renvozo.library.helper.resource.ResourceHelper;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class AccountSdkMobilePhoneCodeActivity extends BaseAccountSdkActivity implements AbsListView.OnScrollListener {
    private static final String TAG = AccountSdkMobilePhoneCodeActivity.class.getSimpleName();
    public static final String EXTRA_MOBILE_CODE_BEAN = "MOBILE_CODE_BEAN";
    /**
     * Sorted group keys for the search list. They are rebuilt by filterCodes and passed by
     * reference to searchAdapter, so they are cleared in place rather than reassigned.
     */
    private ArrayList<String> searchLetters = new ArrayList<String>();
    private ArrayList<String> letters = new ArrayList<String>();
    /**
     * Search-result groups from sort letter to entries. The map keeps insertion order, but the
     * adapter reads groups through searchLetters, so display order follows the sorted letters.
     */
    private LinkedHashMap<String, ArrayList<AccountSdkMobileCodeBean>> searchGroups = new LinkedHashMap<String, ArrayList<
            AccountSdkMobileCodeBean>>();
    private LinkedHashMap<String, ArrayList<AccountSdkMobileCodeBean>> groups = new LinkedHashMap<String, ArrayList<
            AccountSdkMobileCodeBean>>();
    /**
     * Every parsed entry in JSON order. This is what filterCodes scans, so no search depends on
     * which groups are currently shown.
     */
    ArrayList<AccountSdkMobileCodeBean> allCodeBeans = new ArrayList<AccountSdkMobileCodeBean>();
    CodeListAdapter mainAdapter;
    CodeListAdapter searchAdapter;
    AccountSdkIndexableExpandListView searchCodeList;
    AccountSdkIndexableExpandListView mobileCodeList;
    private LetterComparator letterComparator;
    private PinyinUtil pinyinUtil;
    InputMethodManager inputMethodManager;
    EditText searchEdit;
    TextView searchHint;
    RelativeLayout emptyResultView;
    ImageView clearButton;
    private AccountSdkTopBar topBar;
    private String title;
    /**
     * Handler on the main thread, used only to delay finishing after a selection.
     */
    private Handler mHandler = new Handler();
    /**
     * Lets onResume set the top-bar title only on the first resume.
     */
    private boolean titleShown = false;

    /**
     * Must run after initViews, because it attaches adapters and scroll listeners to the list
     * views that initViews looks up.
     */
    private void initAdapters() {
        letterComparator = new LetterComparator();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        pinyinUtil = PinyinUtil.getInstance();
        // Fills letters, groups and allCodeBeans before the main adapter is built, so its first
        // group count is already final.
        loadMobileCodes();
        mainAdapter = new CodeListAdapter(mobileCodeList, letters, groups);
        mobileCodeList.setAdapter(mainAdapter);
        mobileCodeList.setOnScrollListener(this);
        // Expands every group so the main list shows all entries and section positions cover their
        // children.
        for (int i = 0; i < mainAdapter.getGroupCount(); i++) {
            mobileCodeList.expandGroup(i);
        }

        // The search list starts empty, because searchGroups stays empty until filterCodes runs.
        searchAdapter = new CodeListAdapter(searchCodeList, searchLetters, searchGroups);
        searchCodeList.setAdapter(searchAdapter);
        searchCodeList.setOnScrollListener(this);


    }

    /**
     * Looks up the views, applies the optional display-config colors and backgrounds, and installs
     * the click, text and editor listeners. A config getter counts only when it returns a value
     * above zero.
     */
    private void initViews() {

        emptyResultView = findViewById(R.id.rl_empty_search_result_view);
        searchEdit = findViewById(R.id.edt_search_mobile_code);
        searchHint = findViewById(R.id.tv_search_hint);
        clearButton = findViewById(R.id.iv_search_clear);
        if (AccountSdkDisplayUtil.getSearchHintTextColor() > 0) {
            searchHint.setTextColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getSearchHintTextColor()));
        }
        mobileCodeList = findViewById(R.id.mobile_code_expandlistview);
        mobileCodeList.setFastScrollEnabled(true);
        mobileCodeList.setGroupIndicator(null);
        mobileCodeList.setOnGroupClickListener(new GroupClickListener(this));
        mobileCodeList.setOnChildClickListener(new ChildClickListener(this));
        searchCodeList = findViewById(R.id.search_mobile_code_expandlistview);
        searchCodeList.setFastScrollEnabled(true);
        searchCodeList.setGroupIndicator(null);
        // The search list has no index bar, though fast scroll stays on.
        searchCodeList.hideIndexBar();
        searchCodeList.setOnGroupClickListener(new SearchGroupClickListener(this));
        searchCodeList.setOnChildClickListener(new SearchChildClickListener(this));


        RelativeLayout rlSearch = findViewById(R.id.rl_search);
        if (AccountSdkDisplayUtil.getSearchBarBackground() > 0) {
            rlSearch.setBackgroundResource(AccountSdkDisplayUtil.getSearchBarBackground());
        }


        topBar = findViewById(R.id.topBar);
        title = getResources().getString(R.string.accountsdk_area);
        topBar.setOnClickListener(new TopBarClickListener(this));

        AccountSdkMDTopBarView accountsdkTopbarMd = findViewById(R.id.accountsdk_topbar_md);
        accountsdkTopbarMd.setOnLeftClickListener(new LeftClickListener(this));

        // When the MD-style top bar is used, the classic bar is hidden and the search row is laid
        // out below the MD bar. Otherwise only the classic bar is shown.
        if (AccountSdkDisplayUtil.isMdTopBarEnabled()) {
            topBar.setVisibility(View.GONE);
            accountsdkTopbarMd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, accountsdkTopbarMd.getId());
            rlSearch.setLayoutParams(layoutParams);
            AccountSdkConfig config = AccountSdkFacade.getAccountConfig();
            if (null != config) {
                config.setupTopBar(this, accountsdkTopbarMd);
            }
        } else {
            accountsdkTopbarMd.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }

        // Text changes reach filterCodes through this watcher.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        RelativeLayout accountMobileRootRl = findViewById(R.id.account_mobile_root_rl);
        if (AccountSdkDisplayUtil.getRootBackgroundColor() > 0) {
            accountMobileRootRl.setBackgroundColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getRootBackgroundColor()));
        }

    }

    /**
     * Hides the keyboard, then posts a FinishRunnable 100 ms later. Clearing the handler first
     * leaves at most one pending post, even if selections come in quick succession.
     */
    final void finishWithDelay() {
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new FinishRunnable(this), 100);
    }


    /**
     * Reads an array of objects in which each name/value pair is one entry: the name is the region
     * and the string value is its code. Each entry goes into allCodeBeans and into the group for
     * its sort letter. On an IOException, the stack trace is printed and the entries read so far
     * are kept.
     */
    private void loadMobileCodes() {
        MobileCodeJsonSource dataSource = new MobileCodeJsonSource();
        String mobileJson = dataSource.getJson();
        JsonReader jsonReader = new JsonReader(new StringReader(mobileJson));
        try {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                jsonReader.beginObject();
                // One object may hold several pairs, and every pair becomes its own bean.
                while (jsonReader.hasNext()) {
                    AccountSdkMobileCodeBean code = new AccountSdkMobileCodeBean();
                    String name = jsonReader.nextName();
                    code.setName(name);
                    code.setCode(jsonReader.nextString());
                    String pinyin = pinyinUtil.getPinyin(name);
                    // The sort letter is the upper-cased first character of the name's pinyin. For
                    // example, a pinyin that starts with "z" gives the group "Z".
                    String letter = pinyin.substring(0, 1).toUpperCase();
                    if (letter.matches("[A-Z]")) {
                        code.setSortLetters(letter.toUpperCase());
                        if (!letters.contains(letter.toUpperCase())) {
                            letters.add(letter.toUpperCase());
                        }
                    } else {
                        // Anything that is not a single A–Z letter, such as a leading digit, goes
                        // into the "#" group, so letters and groups always share the same keys.
                        code.setSortLetters("#");
                        letter = "#";
                        if (!letters.contains(letter)) {
                            letters.add(letter);
                        }
                    }
                    // New letters get a fresh list, and entries for an existing letter are
                    // appended in JSON order. Entries within a group are not sorted.
                    ArrayList<AccountSdkMobileCodeBean> provinceList = groups.get(letter);
                    if (provinceList == null) {
                        provinceList = new ArrayList<AccountSdkMobileCodeBean>();
                        provinceList.add(code);
                        groups.put(letter, provinceList);
                    } else {
                        provinceList.add(code);
                    }

                    allCodeBeans.add(code);
                }
                jsonReader.endObject();
            }
            jsonReader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the group keys are sorted, with LetterComparator. The adapter then indexes groups
        // through this order, which is where the section order on screen comes from.
        Collections.sort(letters, letterComparator);
    }


    /**
     * Rebuilds the search groups from allCodeBeans for the given text and refreshes the search
     * list. An entry matches when the text is a substring of its name, a prefix of its pinyin, or
     * a substring of its code. For example, "86" matches every code that contains "86". An empty
     * string matches every entry, because indexOf and contains both succeed for it.
     */
    final void filterCodes(String word) {
        // Both collections are cleared in place, because searchAdapter keeps references to these
        // same objects.
        searchGroups.clear();
        searchLetters.clear();
        for (AccountSdkMobileCodeBean code : allCodeBeans) {
            String name = code.getName();
            // Match by name, by pinyin prefix or by dialing code
            if (name.indexOf(word) != -1 ||
                    pinyinUtil.getPinyin(name).startsWith(word) ||
                    code.getCode().contains(word)) {
                // Results keep the sort letter given at load time, so a match appears under the
                // same letter as in the main list.
                ArrayList<AccountSdkMobileCodeBean> groupList = searchGroups.get(code.getSortLetters());
                if (groupList == null) {
                    groupList = new ArrayList<AccountSdkMobileCodeBean>();
                    groupList.add(code);
                    searchGroups.put(code.getSortLetters(), groupList);
                } else {
                    groupList.add(code);
                }
                if (!searchLetters.contains(code.getSortLetters())) {
                    searchLetters.add(code.getSortLetters());
                }
            }
        }
        // Sorts the result keys with the same comparator as the main list, so sections appear in
        // the same order.
        Collections.sort(searchLetters, letterComparator);
        // Group count here is the size of the rebuilt searchGroups, so every result group is
        // expanded before the refresh.
        for (int i = 0; i < searchAdapter.getGroupCount(); i++) {
            searchCodeList.expandGroup(i);
        }
        searchAdapter.notifyDataSetChanged();
        // The empty-result view is shown exactly when no entry matched.
        if (searchGroups.size() > 0) {
            emptyResultView.setVisibility(View.GONE);
        } else {
            emptyResultView.setVisibility(View.VISIBLE);
        }
        // Stops any running fling, then jumps to the top, so a new result set is never shown
        // scrolled partway down.
        searchCodeList.smoothScrollBy(0, 0);
        searchCodeList.setSelection(0);

    }


    /**
     * On ACTION_DOWN, hides the keyboard unless the touch lands inside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent when
     * the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide the keyboard when touching outside the focused text field
            View v = getCurrentFocus();
            if (!isTouchInsideEditText(v, ev)) {
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Expandable adapter backed by a sorted key list and a letter-to-entries map, both shared by
     * reference with the activity. Group i is keys.get(i), and its children are groups.get(that
     * key). The adapter also serves as the section indexer for fast scroll.
     */
    class CodeListAdapter extends BaseExpandableListAdapter implements SectionIndexer {
        AccountSdkIndexableExpandListView listView;
        ArrayList<String> keys;
        LinkedHashMap<String, ArrayList<AccountSdkMobileCodeBean>> groups;

        public CodeListAdapter(AccountSdkIndexableExpandListView listView, ArrayList<String> keys,
                               LinkedHashMap<String, ArrayList<AccountSdkMobileCodeBean>> groups) {
            this.listView = listView;
            this.keys = keys;
            this.groups = groups;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Returns null when the key is missing from the map or the child index is past the group's
         * end, and callers treat null as nothing to select.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String tag = keys.get(groupPosition);

            if (tag == null) {
                return null;
            }

            if (!groups.containsKey(tag)) {
                return null;
            }

            ArrayList<AccountSdkMobileCodeBean> tmpChildList = groups.get(tag);

            if (tmpChildList == null || childPosition >= tmpChildList.size()) {
                return null;
            }

            return tmpChildList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Inflates and caches the row holder on first use, then binds the name and a "+"-prefixed
         * code. When no child is found, the row is returned without binding or styling.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder mHolder = null;
            if (null == convertView) {
                mHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(AccountSdkMobilePhoneCodeActivity.this
                        .getApplicationContext()).inflate(R.layout
                        .accountsdk_mobile_code_child_item, parent, false);
                mHolder.nameText = convertView.findViewById(R.id.tv_mobile_name);
                mHolder.codeText = convertView.findViewById(R.id.tv_mobile_code);
                mHolder.dividerView = convertView.findViewById(R.id.view_divide);
                mHolder.rootLayout = convertView.findViewById(R.id.account_mobile_root);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ChildViewHolder) convertView.getTag();
            }


            Object o = getChild(groupPosition, childPosition);
            if (null == o) {
                Debug.w(TAG, "getChildView->error obj is null");
                return convertView;
            }

            if (o instanceof AccountSdkMobileCodeBean) {
                AccountSdkMobileCodeBean city = (AccountSdkMobileCodeBean) o;

                if (null != city && null != mHolder) {
                    mHolder.nameText.setText(city.getName());
                    mHolder.codeText.setText("+" + city.getCode());
                } else {
                    Debug.w(TAG, "ContentIndexAdapter Data groupPosition in :" + groupPosition + "  childPosition : " +
                            childPosition + " is null");
                }
            }

            // Recycled rows may come from any position, so the divider is set both ways: hidden
            // only under the last child of a group.
            if (isLastChild) {
                mHolder.dividerView.setVisibility(View.GONE);
            } else {
                mHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // Each color or background override is applied only when its config value is above
            // zero, so by default the layout's own styling stays.
            if (AccountSdkDisplayUtil.getCodeTextColor() > 0) {
                mHolder.codeText.setTextColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getCodeTextColor()));
            }
            if (AccountSdkDisplayUtil.getDividerColor() > 0) {
                mHolder.dividerView.setBackgroundColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getDividerColor()));
            }
            if (AccountSdkDisplayUtil.getNameTextColor() > 0) {
                mHolder.nameText.setTextColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getNameTextColor()));
            }
            if (AccountSdkDisplayUtil.getItemBackground() > 0) {
                mHolder.rootLayout.setBackgroundDrawable(ResourceHelper.getDrawable(AccountSdkDisplayUtil.getItemBackground()));
            }
            return convertView;
        }

        /**
         * Returns 0 for a key with no group, which keeps the list from asking for children that do
         * not exist.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (groups == null) {
                return 0;
            }
            String tag = keys.get(groupPosition);
            int count = 0;
            if (tag != null && groups.containsKey(tag)) {
                ArrayList<AccountSdkMobileCodeBean> tmpChildList = groups
                        .get(tag);
                if (tmpChildList != null) {
                    count = tmpChildList.size();
                }
            }
            Debug.d(TAG, "groupPosition " + groupPosition + " ->" + "childCount = " + count);
            return count;
        }

        @Override
        public int getChildTypeCount() {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            String tag = keys.get(groupPosition);

            if (tag == null) {
                return null;
            }

            if (!groups.containsKey(tag)) {
                return null;
            }

            return groups.get(tag);
        }

        /**
         * Counts map entries, not keys. This matches keys.size() only while every key has a group,
         * as both loadMobileCodes and filterCodes ensure.
         */
        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group headers show the key letter itself, such as "A" or "#".
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder mHolder = null;
            if (null == convertView) {
                mHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(AccountSdkMobilePhoneCodeActivity.this
                        .getApplicationContext()).inflate(R.layout
                        .accountsdk_mobile_code_group_item, parent, false);
                TextView textView = (TextView) convertView
                        .findViewById(R.id.tv_mobile_code_group_name);
                mHolder.titleText = textView;
                convertView.setTag(mHolder);
            } else {
                mHolder = (GroupViewHolder) convertView.getTag();
            }

            String tag = keys.get(groupPosition);
            if (null != tag) {
                mHolder.titleText.setText(tag);
            } else {
                Debug.w(TAG, "getGroupView->can't found the key");
            }

            if (AccountSdkDisplayUtil.getGroupBackgroundColor() > 0) {
                convertView.setBackgroundColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getGroupBackgroundColor()));
            }
            if (AccountSdkDisplayUtil.getGroupTextColor() > 0) {
                mHolder.titleText.setTextColor(ResourceHelper.getColor(AccountSdkDisplayUtil.getGroupTextColor()));
            }
            return convertView;
        }

        @Override
        public int getGroupTypeCount() {
            return 1;
        }

        /**
         * Ids are positions, so they change whenever the search results are rebuilt.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Maps a section, meaning a group index, to its flat list position, which counts the
         * headers and expanded children before it. For example, with group A holding three
         * expanded children, section 1 (B) maps to flat position 4.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            if (listView == null) {
                return 0;
            }
            long tmpPos = ExpandableListView.getPackedPositionForGroup(sectionIndex);

            int tmpFlatPos = listView.getFlatListPosition(tmpPos);
            return tmpFlatPos;
        }

        /**
         * The inverse lookup: takes the group part of the packed position at a flat index, so a
         * child row reports its parent's section.
         */
        @Override
        public int getSectionForPosition(int flatListPosition) {
            long tmpPos = listView.getExpandableListPosition(flatListPosition);
            return ExpandableListView.getPackedPositionGroup(tmpPos);
        }

        /**
         * Section labels are the group keys in their sorted order, matching the group positions.
         */
        @Override
        public Object[] getSections() {
            int count = keys.size();
            String[] groupLabels = new String[count];
            for (int i = 0; i < count; i++) {
                groupLabels[i] = (String) keys.get(i);
            }
            return groupLabels;
        }


        private class ChildViewHolder {
            TextView nameText;
            TextView codeText;
            View dividerView;
            RelativeLayout rootLayout;
        }

        private class GroupViewHolder {
            TextView titleText;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsdk_mobile_phone_code_activity);
        // Views must be found before initAdapters attaches adapters to them.
        initViews();
        initAdapters();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the title only once, on the first resume.
        if (!titleShown) {
            titleShown = true;
            if (null != topBar) {
                topBar.setTitle(title);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * Hides the keyboard whenever either list starts, changes or stops scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * True only when the view is an EditText and the event lies strictly inside its window bounds.
     * For example, a field at (40,100) that is 200×48 accepts x in (40,240) and y in (100,148). A
     * touch exactly on an edge counts as outside.
     */
    public boolean isTouchInsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the chosen bean under EXTRA_MOBILE_CODE_BEAN with RESULT_OK, then finishes with a
     * delay.
     */
    void returnResult(AccountSdkMobileCodeBean code) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MOBILE_CODE_BEAN, code);
        setResult(RESULT_OK, intent);
        finishWithDelay();
    }


}
