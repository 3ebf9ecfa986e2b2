package app.mvvm.logic.api;

/**
 * 定义一个无方法的契约(接口),此处只是用来做为标识接口
 */

public interface ManagerContract {

}
