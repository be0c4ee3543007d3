package ai.solvovex.app.akeeta.message.data.model;

import ai.solvovex.app.akeeta.data.model.AkeetaSpannableStringSectionEntity;

import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;

import java.util.List;

/**
 * 一页消息：分页信息，以及告警/系统消息列表或设备消息时间线
 */
public class CarrierMessageModel {

    private int pageSize;
    private int totalRecords;
    private int currentPage = 1;
    private List<AkeetaSpannableStringSectionEntity<ArgPushMessageDetail>> deviceWarnList;
    private List<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>> detailList;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 已加载的条数（当前页 × 每页条数）少于总数时还有下一页
     */
    public boolean hasMore() {
        return currentPage * pageSize < totalRecords;
    }

    public List<AkeetaSpannableStringSectionEntity<ArgPushMessageDetail>> getDeviceWarnList() {
        return deviceWarnList;
    }

    public void setDeviceWarnList(List<AkeetaSpannableStringSectionEntity<ArgPushMessageDetail>> deviceWarnList) {
        this.deviceWarnList = deviceWarnList;
    }

    public List<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>> detailList) {
        this.detailList = detailList;
    }
}
