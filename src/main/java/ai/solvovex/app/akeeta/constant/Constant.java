/*
 * Collects fixed web addresses: the service agreement and privacy policy pages in Chinese and
 * English, each with a test and a production variant, the brand website in two languages, and
 * pages of an H5 app. The H5 page constants are built by appending a route to H5_HOST, whose value
 * ends in "#", so each route lands in the URL fragment; H5_SHOW_PDF keeps a %s for a document
 * address to be filled in with String.format.
 */
package ai.solvovex.app.akeeta.constant;

/**
 * @Description 定义一些常量
 */
public interface Constant {

    // 服务协议
    String URL_SERVICE_AGREEMENT_CN_TEST = "https://test.privacy-docs.example:8080/privacy/brand/service_agreement.html";
    /**
     * Test variants differ from production in host and in an explicit port 8080.
     */
    String URL_SERVICE_AGREEMENT_CN_PROD = "https://web.privacy-docs.example/privacy/brand/service_agreement.html";

    String URL_SERVICE_AGREEMENT_EN_TEST = "https://test.privacy-docs.example:8080/privacy/brand/service_agreement_en.html";
    String URL_SERVICE_AGREEMENT_EN_PROD = "https://web.privacy-docs.example/privacy/brand/service_agreement_en.html";

    // 隐私保护政策
    String URL_LAW_POLICY_CN_TEST = "https://test.privacy-docs.example:8080/privacy/brand/law_policy.html";
    String URL_LAW_POLICY_CN_PROD = "https://web.privacy-docs.example/privacy/brand/law_policy.html";

    String URL_LAW_POLICY_EN_TEST = "https://test.privacy-docs.example:8080/privacy/brand/law_policy_en.html";
    String URL_LAW_POLICY_EN_PROD = "https://web.privacy-docs.example/privacy/brand/law_policy_en.html";

    String MACRO_WEBSITE_ZH = "http://www.brand-site.example";
    String MACRO_WEBSITE_EN = "https://www.brand-site-en.example/";

    String H5_HOST = "http://iot.brand-h5.example/h5/#";
    String H5_FEEDBACK_SEND = H5_HOST + "/feedback/feedBackSend";
    String H5_FEEDBACK_LIST = H5_HOST + "/feedback/list";
    String H5_REGISTER_PROTOCOL = H5_HOST + "/registProtocol";
    //预览pdf
    String H5_SHOW_PDF = H5_HOST + "/pdf?url=%s";
    //云菜单
    String H5_MENU_LIST = H5_HOST + "/cloudRecipe/menuList";


}
