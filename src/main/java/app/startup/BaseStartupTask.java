/*
 * Base class for startup tasks that makes ActivityCallbacksStartTask a dependency of every
 * subclass that does not override getDependencies.
 */
package app.startup;

import app.task.BootTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务基类
 *
 */
public abstract class BaseStartupTask extends BootTask {

    @Override
    public List<Class<? extends BootTask>> getDependencies() {
        List<Class<? extends BootTask>> classes = new ArrayList<>();
        classes.add(ActivityCallbacksStartTask.class);
        return classes;
    }


}
