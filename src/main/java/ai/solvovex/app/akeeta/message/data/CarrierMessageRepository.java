/*
 * Turns message-center SDK responses from CarrierMessageDataSource into CarrierMessageModel
 * objects for the UI, and passes the other message calls straight through. Alarm and system lists
 * wrap each record as a plain row. The device message detail is grouped into day sections: a
 * header entity carrying a styled date and the weekday, then that day's entries, with first and
 * last flags used to draw the timeline. The day keys that already have a header live in
 * mDeviceHeader and persist across pages, so a page-one request has to clear them before later
 * pages are fetched. Results and failures reach the caller through its OnRepositoryListener.
 */
package ai.solvovex.app.akeeta.message.data;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeeta.data.model.AkeetaSpannableStringSectionEntity;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageDetail;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageModel;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.dorrovo.argracesdk.message.entity.ArgPushDeviceMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushDeviceMessageDetail;
import com.dorrovo.argracesdk.message.entity.ArgPushMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;
import com.dorrovo.argracesdk.message.entity.ArgPushSystemMessageDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心仓库
 */
public class CarrierMessageRepository extends BaseRepository {

  /**
   * Application context used to resolve the header color and the current language when building
   * day headers.
   */
  private Application mApplication;
  private CarrierMessageDataSource mMessageDataSource = new CarrierMessageDataSource();

  // 接口返回日期分割
  private List<String> mDeviceHeader = new ArrayList<>();
  private List<String> mSystemHeader = new ArrayList<>();

  public CarrierMessageRepository(Application application) {
    mApplication = application;
  }

  /**
   * 告警消息请求
   *
   * @param pageIndex 页号
   * @param callback 数据回调
   */
  public void fetchAlarmPushMessageList(int pageIndex,
      OnRepositoryListener<CarrierMessageModel> callback) {
    // 首页
    if (pageIndex == 1 || pageIndex == 0) {
      // mDeviceHeader is shared with fetchPushMessageDetail, so starting an alarm list from page 0
      // or 1 also resets the day keys that the detail grouping relies on.
      mDeviceHeader.clear();
    }

    // The warn-log request takes no page argument; pageIndex only decides whether the day keys are
    // reset.
    mMessageDataSource.fetchPushWarnMessageLog(new OnRepositoryListener<ArgPushMessage>() {
      @Override
      public void onSuccess(ArgPushMessage response) {
        // convertDeviceMessage never returns null, so on success the caller always gets a model,
        // which is empty when the response is null.
        callback.onSuccess(convertDeviceMessage(response));
      }

      @Override
      public void onFailure(int errorCode, String message) {
        callback.onFailure(errorCode, message);
      }
    });
  }

  /**
   * 告警信息
   *
   * @param response 记录
   */
  private CarrierMessageModel convertDeviceMessage(ArgPushMessage response) {
    CarrierMessageModel model = new CarrierMessageModel();
    // A null response yields a model with nothing set, including no row list.
    if (response == null) {
      return model;
    }
    // Only the page size is copied here; total records and current page keep the model's defaults.
    model.setPageSize(response.getPageSize());
    List<AkeetaSpannableStringSectionEntity<ArgPushMessageDetail>> deviceWarnList
        = new ArrayList<>();
    // A null data list is treated as empty, so the row list set on the model is empty but not
    // null.
    List<ArgPushMessageDetail> messageList = response.getData() != null ? response.getData() :
        new ArrayList<>();
    for (ArgPushMessageDetail detail : messageList) {
      // The single-argument constructor builds a plain row, unlike the (true, text) form used for
      // day headers further down.
      deviceWarnList.add(new AkeetaSpannableStringSectionEntity<>(detail));
    }
    model.setDeviceWarnList(deviceWarnList);
    return model;
  }

  /**
   * 组合系统消息数据结构
   *
   * @param pageIndex 页号
   * @param callback 回调
   */
  public void fetchSystemPushMessageList(int pageIndex,
      OnRepositoryListener<CarrierMessageModel> callback) {

    // 首页
    if (pageIndex == 1 || pageIndex == 0) {
      mSystemHeader.clear();
    }

    // The SDK call takes the page as a string, so pageIndex 2 is sent as "2".
    mMessageDataSource.fetchPushMessageList(pageIndex + "",
        new OnRepositoryListener<ArgPushMessage>() {
          @Override
          public void onSuccess(ArgPushMessage response) {
            CarrierMessageModel messageModel = convertSystemMessage(response);
            callback.onSuccess(messageModel);
          }

          @Override
          public void onFailure(int errorCode, String message) {
            callback.onFailure(errorCode, message);
          }
        });
  }

  /**
   * 系统消息
   *
   * @param response 接口返回
   */
  private CarrierMessageModel convertSystemMessage(ArgPushMessage response) {
    CarrierMessageModel model = new CarrierMessageModel();
    if (response == null) {
      return model;
    }
    model.setPageSize(response.getPageSize());
    // totalRecords and pageNo arrive as strings. Null or empty gives 0 records and page 1. Any
    // other value must parse as an int, or parseInt throws inside this success callback.
    model.setTotalRecords(
        response.getTotalRecords() != null && !response.getTotalRecords().isEmpty()
            ? Integer.parseInt(response.getTotalRecords())
            : 0);
    model.setCurrentPage(
        response.getPageNo() != null && !response.getPageNo().isEmpty()
            ? Integer.parseInt(response.getPageNo())
            : 1);

    List<AkeetaSpannableStringSectionEntity<ArgPushMessageDetail>> deviceWarnList
        = new ArrayList<>();
    List<ArgPushMessageDetail> messageList = response.getData() != null ? response.getData() :
        new ArrayList<>();
    for (ArgPushMessageDetail detail : messageList) {
      deviceWarnList.add(new AkeetaSpannableStringSectionEntity<>(detail));
    }
    model.setDeviceWarnList(deviceWarnList);

    return model;
  }

  /**
   * 两个时间戳是否是同一天
   *
   * @param start 开始
   * @param end 结束
   */
  private boolean isSameDay(long start, long end) {
    // getTimeSpan divides the millisecond difference by one day with integer truncation, so this
    // is true whenever the two timestamps are less than 24 hours apart, for example 23:00 and
    // 01:00 the next morning.
    return TimeUtils.getTimeSpan(start, end, TimeConstants.DAY) == 0;
  }

  /**
   * @param timeStamp 时间戳
   */
  private SpannableString formatHeaderDateText(long timeStamp) {
    // Produces text such as "07" followed by two tabs and month/year. "dd" is always two
    // characters, so the spans below cover only indices 0 to 2.
    String day = TimeUtils.millis2String(timeStamp, "dd");
    String date = TimeUtils.millis2String(timeStamp, "\t\tMM/yyyy");
    SpannableString spannableString = new SpannableString(day + date);
    // Only the day digits get the dark color and a size of 26; the true flag makes that size
    // density-independent. INCLUSIVE_EXCLUSIVE keeps the style off the tabs and the month/year.
    spannableString.setSpan(
        new ForegroundColorSpan(
            ContextCompat.getColor(mApplication, R.color.color_FF333333)),
        0, day.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(
        new AbsoluteSizeSpan(26, true),
        0, day.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * 获取历史消息
   */
  public void fetchPushMessageHistoryLog(OnRepositoryListener<ArgPushMessage> callback) {
    // These calls are passed straight through without conversion, so each listener receives the
    // raw SDK entity.
    mMessageDataSource.fetchPushMessageHistoryLog(callback);
  }

  /**
   * 获取未读消息是否存在
   */
  public void messageUnRead(OnRepositoryListener<Boolean> callback) {
    mMessageDataSource.messageUnRead(callback);
  }

  /**
   * 单条已读
   *
   * @param msgId id
   */
  public void fetchMessageSingleRead(String msgId, OnRepositoryListener<Object> callback) {
    mMessageDataSource.fetchMessageSingleRead(msgId, callback);
  }

  /**
   * 消息已读完
   */
  public void messageDoRead(OnRepositoryListener<Boolean> callback) {
    mMessageDataSource.messageDoRead(callback);
  }

  /**
   * 系统消息详情
   *
   * @param msgId id
   */
  public void messageSystemDetail(String msgId,
      OnRepositoryListener<ArgPushSystemMessageDetail> callback) {
    mMessageDataSource.messageSystemDetail(msgId, callback);
  }

  /**
   * 消息日志详情
   *
   * @param sn sn
   * @param timeStamp 时间戳
   * @param pageNo 页码
   */
  public void fetchPushMessageDetail(String sn, String timeStamp, int pageNo,
      final OnRepositoryListener<CarrierMessageModel> callback) {
    // A page number at or below 1 starts a fresh list: earlier day keys are dropped, so the first
    // day on this page gets its header again.
    if (pageNo <= 1) {
      mDeviceHeader.clear();
    }

    // The page size is fixed at 20: the SDK refuses pageNo * pageSize > 100, so up to 5 pages load.
    mMessageDataSource.fetchPushMessageDetail(sn, timeStamp, pageNo, 20,
        new OnRepositoryListener<ArgPushDeviceMessage>() {
          @Override
          public void onSuccess(ArgPushDeviceMessage response) {

            // A null response becomes failure code -1 with a message about the 100-record limit,
            // so the caller's onFailure runs instead of onSuccess.
            if (response == null) {
              callback.onFailure(-1, "large than 100");
              return;
            }

            CarrierMessageModel result = new CarrierMessageModel();
            // currentPage echoes the requested pageNo, which the fragment reads to ask for the
            // next page. Page size and total come from the response.
            result.setCurrentPage(pageNo);
            result.setPageSize(response.getPageSize());
            result.setTotalRecords(response.getTotalRecords());
            List<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>> detailList
                = new ArrayList<>();
            // Null data is treated as an empty page, which produces an empty detail list.
            final List<ArgPushDeviceMessageDetail> data =
                response.getData() != null ? response.getData() : Collections.emptyList();
            final int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
              ArgPushDeviceMessageDetail item = data.get(i);

              // Each time string is parsed once. The yyyyMMdd key groups items by calendar day,
              // and HH:mm:ss becomes the row's display time.
              final Date messageDate = TimeUtils.string2Date(item.getTime());

              String headerTimeStamp = TimeUtils.date2String(messageDate, "yyyyMMdd");
              String itemTime = TimeUtils.date2String(messageDate, "HH:mm:ss");
              // Each bracketed tag is removed on its own, e.g.
              // "a[x]b[y]c" becomes "abc".
              String content = item.getContent().replaceAll("\\[.*?\\]", "");
              CarrierMessageDetail message = new CarrierMessageDetail(itemTime, content);
              // Example with items on days A, A, B: the first A item adds header A and is marked
              // first, and the second A item is a plain row. The B item then marks the second A as
              // last, adds header B and is itself marked first. Because mDeviceHeader survives
              // across pages, a day that continues onto the next page gets no second header.
              if (!mDeviceHeader.contains(headerTimeStamp)) {
                message.setFirst(true);
                int lastIndex = detailList.size();
                if (lastIndex > 0) {
                  AkeetaSpannableStringSectionEntity<CarrierMessageDetail> lastItem =
                      detailList.get(lastIndex - 1);
                  if (!lastItem.isHeader()) {
                    lastItem.t.setLast(true);
                  }
                }
                mDeviceHeader.add(headerTimeStamp);

                // The header holds the styled date as its header text. Its CarrierMessageDetail
                // carries the localized full weekday name (pattern EEEE) in the time slot, and the
                // adapter shows that beside the date.
                AkeetaSpannableStringSectionEntity<CarrierMessageDetail> header
                    = new AkeetaSpannableStringSectionEntity<>(true,
                    formatHeaderDateText(messageDate.getTime()));
                Locale language = ResUtil.getCurrentLanguage(mApplication);
                header.t = new CarrierMessageDetail(
                    new SimpleDateFormat("EEEE", language).format(messageDate),
                    ""
                );
                detailList.add(header);
              }

              // The final item of the page is marked last only when the model reports no more
              // pages. Otherwise a day's last row on this page is marked only when a later day
              // appears on the same page.
              if (!result.hasMore()) {
                if (i == dataSize - 1) {
                  message.setLast(true);
                }
              }
              detailList.add(new AkeetaSpannableStringSectionEntity<>(message));
            }
            result.setDetailList(detailList);
            callback.onSuccess(result);
          }

          @Override
          public void onFailure(int errorCode, String message) {
            callback.onFailure(errorCode, message);
          }
        });
  }
}
