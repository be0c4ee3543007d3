/*
 * Adds nothing to BoneViewModel except passing the Application to it.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.app.Application;

/**
 * 意见反馈页面：页面只展示反馈邮箱，不请求数据
 */
public class CarrierFeedbackViewModel extends BoneViewModel {

    public CarrierFeedbackViewModel(Application application) {
        super(application);
    }
}
