/*
 * Shows course chapters as groups of an expandable list, with each chapter's lesson points as its
 * children, taken from a list passed in at construction. Group rows show the chapter name and its
 * lesson count. Child rows show the lesson name, an icon chosen by file type, and a downloaded
 * label when the local greenDAO store holds a record for the lesson's vid. The adapter only reads
 * the list, by parent and child position, and each child row opens a new DAO session for its
 * lookup.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;

//课程章节下载列表适配器
public class DownloadListAdapter extends BaseExpandableListAdapter {
    /**
     * Chapters in display order. A null list makes both group and child counts report zero.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The inflater is built once from the given context, and every row inflation reuses it.
     */
    public DownloadListAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int parentPosition, int childPosition) {
        // Returns the lesson bean itself, and getChildView casts this result back to that bean
        // type.
        return datas.get(parentPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getChildId(int parentPosition, int childPosition) {
        // Child ids are positions, so an id is unique only within its own chapter.
        return childPosition;
    }

    @Override
    public View getChildView(int parentPosition, int childPosition, boolean b, View child_view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        // A null recycled view means a new row, so it is inflated and its widgets are cached in a
        // holder stored as the tag. Otherwise the holder in the tag is reused.
        if (child_view == null) {
            childHolder = new ChildHolder();
            child_view = inflater.inflate(R.layout.item_download_child,null);
            childHolder.chile_image=(ImageView)child_view.findViewById(R.id.chile_image);
            childHolder.childName = (TextView) child_view.findViewById(R.id.download_child_text);
            childHolder.course_isfree = (TextView)child_view.findViewById(R.id.course_isfree);
            childHolder.download_playType = (ImageView)child_view.findViewById(R.id.download_playType) ;
            child_view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) child_view.getTag();
        }
        // Only a file type equal to "AUDIO" gets the recorded icon, and any other value gets the
        // other one, so a reused row always has its icon reset.
        if(datas.get(parentPosition).getKpointList().get(childPosition).getFileType().equals("AUDIO")){
            childHolder.download_playType.setBackgroundResource(R.drawable.recorded) ;
        }else{
            childHolder.download_playType.setBackgroundResource(R.drawable.sign_audio_no) ;
        }
        CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean  bean = (CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean) getChild(parentPosition,childPosition);
        childHolder.childName.setText(bean.getName());
        //设置vid
        String downloadVid = datas.get(parentPosition).getKpointList().get(childPosition).getVid();
        // The record key is the vid with a fixed suffix appended, so only records saved under that
        // exact key count as downloaded.
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // unique() yields null when no record matches, which leads to the branch that hides the
        // label.
        OwnDownloadInfo  do96k= ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadVid+".1.10")).build().unique();
        // The label shows only when a local record exists for this vid; a reused row hides it.
        if(do96k!=null){
            childHolder.course_isfree.setVisibility(View.VISIBLE);
            childHolder.course_isfree.setText("已下载");
        } else {
            childHolder.course_isfree.setVisibility(View.GONE);
        }
        return child_view;
    }

    @Override
    public int getChildrenCount(int n) {
        // A null datas or a null kpoint list for this group counts as empty.
        if (datas == null || datas.get(n).getKpointList() == null) {
            return 0;
        } else {
            // The number of lesson points in chapter n.
            return datas.get(n).getKpointList().size();
        }
    }

    @Override
    public Object getGroup(int n) {
        return datas.get(n);
    }

    @Override
    public int getGroupCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public long getGroupId(int n) {
        // A group's id is its position in the chapter list.
        return n;
    }

    @Override
    public View getGroupView(int parentPosition,boolean b,View parent_view,ViewGroup viewGroup) {
        ParentHolder parentHolder;
        if (parent_view == null) {
            parentHolder = new ParentHolder();
            parent_view = inflater.inflate(R.layout.item_download_group,null);
            parentHolder.parentName = (TextView) parent_view.findViewById(R.id.download_group_text);
            parentHolder.child_number = (TextView) parent_view.findViewById(R.id.child_number);
            parentHolder.headImage = (ImageView) parent_view.findViewById(R.id.download_group_image);
            parent_view.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) parent_view.getTag();
        }
        // The name and count are set on every call, so a recycled group row never keeps another
        // chapter's text.
        parentHolder.parentName.setText(datas.get(parentPosition).getName());

        List<CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean> dateList =datas.get(parentPosition).getKpointList();
        // A null list and an empty list both produce the zero-count text.
        if (dateList != null && dateList.size() > 0){
            parentHolder.child_number.setText("共"+dateList.size()+"节");
        }else {
            parentHolder.child_number.setText("共0节");
        }
        return parent_view;
    }

    @Override
    public boolean isChildSelectable(int p1, int p2) {
        return true;
    }

    /**
     * Widgets of one group row, looked up once when the row is inflated.
     */
    class ParentHolder {
        private TextView parentName,child_number;
        private ImageView headImage;
    }

    /**
     * Widgets of one lesson row, looked up once when the row is inflated.
     */
    class ChildHolder {
        private TextView childName,course_isfree;
        private ImageView chile_image,download_playType;
    }

}
