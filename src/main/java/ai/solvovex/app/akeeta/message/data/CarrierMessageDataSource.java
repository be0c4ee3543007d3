package ai.solvovex.app.akeeta.message.data;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.message.ArgMessageManager;
import com.dorrovo.argracesdk.message.entity.ArgPushDeviceMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushSystemMessageDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Thin adapter over ArgMessageManager. Every call wraps the repository listener in
 * SimpleArgHttpCallback, so SDK results and errors reach callers through that one adapter.
 */
public class CarrierMessageDataSource extends BaseDataSource {

  /**
   * 报警消息
   */
  public static final String TYPE_ALARM = "0";

  /**
   * 系统消息
   */
  public static final String TYPE_SYSTEM = "1";

  /**
   * Source-only retention means this annotation is dropped at compile time. It declares no members
   * and no constant is bound to it.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MessageType {

  }

  /**
   * Each data source owns its own manager instance. Nothing here shares it.
   */
  private ArgMessageManager mMessageManager = new ArgMessageManager();

  /**
   * 获取消息
   *
   * @param pageIndex 页码
   * @param callback 回调
   *
   */
  public void fetchPushMessageList(String pageIndex,
      OnRepositoryListener<ArgPushMessage> callback) {
    // The page number travels as a string and is passed through unchanged.
    mMessageManager.fetchPushSystemMessageLog(pageIndex,
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 报警消息
   *
   * @param callback 回调
   */
  public void fetchPushWarnMessageLog(OnRepositoryListener<ArgPushMessage> callback) {
    mMessageManager.fetchPushWarnMessageLog(
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 获取历史消息
   *
   * @param callback 回调
   */
  public void fetchPushMessageHistoryLog(OnRepositoryListener<ArgPushMessage> callback) {
    // History is always requested as page 1 with 100 entries. Anything beyond the first 100 is
    // never fetched by this method.
    mMessageManager.fetchPushMessageHostroyLog(1, 100,
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 获取未读消息是否存在
   *
   * @param callback 回调
   */
  public void messageUnRead(OnRepositoryListener<Boolean> callback) {
    mMessageManager.messageUnRead(
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 单条已读
   *
   * @param msgId 消息id
   */
  public void fetchMessageSingleRead(String msgId, OnRepositoryListener<Object> callback) {
    mMessageManager.fetchMessageSingleRead(msgId,
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 消息已读完
   *
   * @param callback 回调
   */
  public void messageDoRead(OnRepositoryListener<Boolean> callback) {
    mMessageManager.messageDoRead(
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 系统消息详情
   *
   * @param msgId 消息id
   * @param callback 回调
   */
  public void messageSystemDetail(String msgId,
      OnRepositoryListener<ArgPushSystemMessageDetail> callback) {
    mMessageManager.messageSystemDetail(msgId,
        new SimpleArgHttpCallback<>(callback));
  }

  /**
   * 消息日志详情
   *
   * @param sn sn
   * @param timeStamp 时间戳
   * @param pageNo 页码
   * @param pageSize 分页
   */
  public void fetchPushMessageDetail(String sn, String timeStamp, int pageNo, int pageSize,
      OnRepositoryListener<ArgPushDeviceMessage> callback) {

    // All paging values come from the caller. The repository fixes pageSize at 20.
    mMessageManager.fetchPushMessageDetail(sn, timeStamp, pageNo, pageSize,
        new SimpleArgHttpCallback<>(callback));
  }
}
