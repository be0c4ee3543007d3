/*
 * Carries a family change: whether receivers should refresh, which family id to check, and the
 * posting page's class name. Only the page name is fixed after construction.
 */
package ai.solvovex.app.akeeta.events;

/**
 * 家庭有变化：refreshTag为true时，除发送页面外的订阅者按checkFamilyId刷新
 */
public class FamilyUpdateEvent {

    public boolean refreshTag;
    public String checkFamilyId;
    private final String postPage;

    /**
     * @param postPage 发送页面的类名，订阅者据此忽略自己发出的事件
     */
    public FamilyUpdateEvent(boolean refreshTag, String checkFamilyId, String postPage) {
        this.refreshTag = refreshTag;
        this.checkFamilyId = checkFamilyId;
        this.postPage = postPage;
    }

    public String getPostPage() {
        return postPage;
    }
}
