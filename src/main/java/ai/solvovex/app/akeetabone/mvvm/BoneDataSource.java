package ai.solvovex.app.akeetabone.mvvm;

/**
 * 数据源基类: 仓库之下, SDK 之上
 */
public abstract class BoneDataSource {
}
