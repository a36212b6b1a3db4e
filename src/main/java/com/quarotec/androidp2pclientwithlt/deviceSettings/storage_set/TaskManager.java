/*
 * Hands out one shared daemon Timer, created on the first call using double-checked locking on
 * LOCK; the volatile field lets other threads see the finished Timer without taking the lock.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set;

import java.util.Timer;

/*单例模式所提供定时器*/
public class TaskManager {

    //volatile 保证这个field不会同步并发访问问题发生
    private static volatile Timer instance;

    private static final Object LOCK =new Object();

    public static Timer getInstance(){
        if (instance == null) {
            synchronized (LOCK){
                if (instance==null) {
                    instance = new Timer(true);
                }
            }
        }
        return instance;
    }
}
