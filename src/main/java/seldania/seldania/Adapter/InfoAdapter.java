/*
 * Builds a fixed three-row home feed: row 0 shows scrolling notice titles above a grid of category
 * tabs, row 1 shows a two-column grid of courses, and row 2 shows a vertical list of articles.
 * getItemViewType returns the position, so onCreateViewHolder and onBindViewHolder both branch on
 * the row index and cast the holder to the type made for that row. Each bind creates a fresh
 * nested adapter (InfoTabAdapter, LessonsAdapter or InfoListAdapter) over the lists passed to the
 * constructor. Tab taps either switch tabs on the hosting MainActivity, start an activity behind a
 * login check on Constants.ID, or call the listener given to setOnClickWebViewChangZheng.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Activity.BirthdayListActivity;
import seldania.seldania.Activity.IndexActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.RedActivity;
import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.info.DuesActivity;
import seldania.seldania.Activity.info.InfoActivity;
import seldania.seldania.Activity.info.InfoDetailActivity;
import seldania.seldania.Entity.InfoEntity;
import seldania.seldania.Entity.NoticeEntity;
import seldania.seldania.Entity.bean.ArticleListBean;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.FullyLinearLayoutManager;
import seldania.seldania.View.NoScrollGridView;
import seldania.seldania.View.VerticalTextview;
import seldania.seldania.life.activity.LifeListActivity;

public class InfoAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts and start activities; for the "basic" and "study" tabs it is also
     * cast to MainActivity, so the adapter must be created with that activity whenever those tab
     * types can appear.
     */
    private Context mContext;
    private List<ArticleListBean> articleList;
    private List<InfoEntity.EntityBean.CourseListBean> courseList;
    private List<InfoEntity.EntityBean.ArticleOneClassBean> articleOneClass;
    /**
     * A tapped notice is looked up here by the index the scrolling view reports, so this list's
     * order must match the titles list built from it in onBindViewHolder.
     */
    private List<NoticeEntity.Entity.NoticeList> noticeData;
    /**
     * Stays null until the setter is called; it is only invoked for the "one" tab when
     * Constants.ID is non-zero.
     */
    private OnClickWebViewChangZheng onClickWebViewChangZheng;

    public void setOnClickWebViewChangZheng(OnClickWebViewChangZheng onClickWebViewChangZheng) {
        this.onClickWebViewChangZheng = onClickWebViewChangZheng;
    }

    //在构造函数重新设置数据源
    public InfoAdapter(Context context, List<ArticleListBean> articleList, List<InfoEntity.EntityBean.CourseListBean> courseList, List<InfoEntity.EntityBean.ArticleOneClassBean> articleOneClass, List<NoticeEntity.Entity.NoticeList> noticeData) {
        this.mContext = context;
        this.articleList = articleList;
        this.courseList = courseList;
        this.articleOneClass = articleOneClass;
        this.noticeData = noticeData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view type equals the position, only row 0 gets the tab layout; rows 1 and 2
        // share the lessons layout and differ only in how they are bound.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_tab, parent, false);
            return new TabViewHolder(view);
        }
        View view = View.inflate(mContext, R.layout.news_lessons, null);
        LessonsViewHolder holder = new LessonsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Cases 0 to 2 cover every position, because getItemCount is 3; each case casts to the
        // holder class that onCreateViewHolder built for that position.
        switch (position) {
            case 0:
                TabViewHolder viewHolder = (TabViewHolder) holder;
                viewHolder.home_notice_message.setTextStillTime(5000L);//滚动停留时间
                viewHolder.home_notice_message.setAnimTime(300L);//滚动动画毫秒
                // Titles are added in noticeData order so a click index maps straight back to its
                // notice; a null or empty list yields a single placeholder title so the scroller
                // still has text.
                ArrayList<String> list = new ArrayList<>();
                if (noticeData != null && !noticeData.isEmpty()) {
                    for (NoticeEntity.Entity.NoticeList noticeList : noticeData) {
                        list.add(noticeList.getTitle());
                    }
                } else {
                    list.add("暂无资讯");
                }
                viewHolder.home_notice_message.setOnItemClickListener((index) -> {
                    // the placeholder entry has no notice behind it
                    if (noticeData == null || noticeData.isEmpty()) {
                        return;
                    }
                    // An isExteLink value of 1 opens the notice's external URL in WebViewActivity
                    // with its title; any other value opens InfoDetailActivity with the id, URL,
                    // raw link type and a notice flag.
                    if (noticeData.get(index).getIsExteLink() == 1) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", noticeData.get(index).getExteUrl());
                        intent.putExtra("open", true);
                        intent.putExtra("title", noticeData.get(index).getTitle());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, InfoDetailActivity.class);
                        intent.putExtra("id", noticeData.get(index).getNoticeId());
                        intent.putExtra("url", noticeData.get(index).getExteUrl());
                        intent.putExtra("type", noticeData.get(index).getIsExteLink());
                        intent.putExtra("notice", true);
                        mContext.startActivity(intent);
                    }
                });
                // The list is set before startAutoScroll so scrolling begins with the current
                // titles; a rebind replaces the list and restarts scrolling.
                viewHolder.home_notice_message.setTextList(list);//设置滚动的内容
                viewHolder.home_notice_message.startAutoScroll();
                // A new grid adapter is made on every bind over the same articleOneClass list, so
                // the grid always reflects that list's current contents.
                final InfoTabAdapter tabAdapter = new InfoTabAdapter(mContext, articleOneClass);
                viewHolder.gv_content.setAdapter(tabAdapter);
                viewHolder.gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        if (TextUtils.equals(articleOneClass.get(position2).getType(), "basic")) {
                            // This cast needs mContext to be a MainActivity; any other context
                            // throws ClassCastException here.
                            MainActivity activity = (MainActivity) mContext;
                            // "basic" selects tab 2 and "study" selects tab 1 in the hosting
                            // activity instead of launching a new screen.
                            activity.checkTab(2);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "study")) {
                            MainActivity activity = (MainActivity) mContext;
                            activity.checkTab(1);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "dues")) {
                            Intent intent = new Intent();
                            // A Constants.ID of 0 sends the user to LoginPageActivity instead of
                            // the target screen; "life", "one", "red", "two" and "birthday" use
                            // the same gate.
                            if(Constants.ID == 0){
                                intent.setClass(mContext, LoginPageActivity.class);
                            }else {
                                intent.setClass(mContext, DuesActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "life")) {
                            Intent intent = new Intent();
                            if(Constants.ID == 0){
                                intent.setClass(mContext, LoginPageActivity.class);
                            }else {
                                intent.setClass(mContext, LifeListActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "one")) {
                            // Only the logged-out path starts an activity here; otherwise no
                            // intent is used and control passes to the registered listener, which
                            // must be set by then or a NullPointerException follows.
                            Intent intent = new Intent();
                            if(Constants.ID == 0){
                                intent.setClass(mContext, LoginPageActivity.class);
                                mContext.startActivity(intent);
                            }else {
                                onClickWebViewChangZheng.onClick();
                            }
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "red")) {
                            Intent intent = new Intent();
                            if(Constants.ID == 0){
                                intent.setClass(mContext, LoginPageActivity.class);
                            }else {
                                intent.setClass(mContext, RedActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "two")) {
                            Intent intent = new Intent();
                            if(Constants.ID == 0){
                                intent.setClass(mContext, LoginPageActivity.class);
                            }else {
                                // "two" opens WebViewActivity on a fixed page address passed as
                                // the "url" extra.
                                intent.putExtra("url","https://app.example/h5/competitionActivities/mainPage");
                                intent.setClass(mContext, WebViewActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                        else if (TextUtils.equals(articleOneClass.get(position2).getType(), "birthday")) {
                            if(Constants.ID == 0){
                                Intent intent = new Intent();
                                intent.setClass(mContext, LoginPageActivity.class);
                                mContext.startActivity(intent);
                            }else {
                                mContext.startActivity(new Intent(mContext, BirthdayListActivity.class));
                            }
                        } else if (articleOneClass.get(position2).getIndexes() == 1) {
                            // Entries with indexes equal to 1 go to IndexActivity with their
                            // subject name and id.
                            IndexActivity.start(mContext, articleOneClass.get(position2).getSubjectName(), articleOneClass.get(position2).getSubjectId());

                        }else {
                            // Fallback for every other entry: InfoActivity receives the subject id
                            // as "parentSubjectId" along with the subject name.
                            Intent intent = new Intent(mContext, InfoActivity.class);
                            intent.putExtra("parentSubjectId", articleOneClass.get(position2).getSubjectId());
                            intent.putExtra("subjectName", articleOneClass.get(position2).getSubjectName());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                LessonsViewHolder holder1 = (LessonsViewHolder) holder;
                holder1.tvTitle.setText("精选课程");
                // Courses are laid out two per row; the layout manager and adapter are replaced on
                // each bind.
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                manager.setOrientation(GridLayoutManager.VERTICAL);
                holder1.rvContent.setLayoutManager(manager);
                LessonsAdapter adapterLessons = new LessonsAdapter(mContext, courseList);
                holder1.rvContent.setAdapter(adapterLessons);
                break;
            case 2:
                LessonsViewHolder holder2 = (LessonsViewHolder) holder;
                holder2.tvTitle.setText("资讯列表");
                holder2.rvContent.setLayoutManager(new FullyLinearLayoutManager(mContext));
                InfoListAdapter adapter = new InfoListAdapter(mContext, articleList);
                // A rebound holder keeps its earlier decoration, so the count check adds the
                // divider only once; without it, lines would stack on every bind.
                if (holder2.rvContent.getItemDecorationCount() == 0) holder2.rvContent.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));    //添加分割线
                holder2.rvContent.setAdapter(adapter);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever the lists hold; empty lists still show rows 1
        // and 2 with their titles and no children.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives each row its own type, so RecyclerView never hands
        // row 0's holder to another row.
        return position;
    }

    /**
     * Holder for row 0, holding the category grid and the vertically scrolling notice line from
     * item_info_tab.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        private NoScrollGridView gv_content;
        VerticalTextview home_notice_message;

        public TabViewHolder(View view) {
            super(view);
            gv_content = (NoScrollGridView) view.findViewById(R.id.gv_content);
            home_notice_message = (VerticalTextview) view.findViewById(R.id.home_notice_message);
        }
    }

    /**
     * Shared by rows 1 and 2; each row sets its own heading text and gives the nested RecyclerView
     * its own layout manager and adapter.
     */
    class LessonsViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvContent;
        private TextView tvTitle;

        public LessonsViewHolder(View view) {
            super(view);
            rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Lets the host handle taps on the "one" tab for a user who is logged in; the callback
     * receives no data about the tapped entry.
     */
    public interface OnClickWebViewChangZheng {
        void onClick();
    }
}
