/*
 * Application subclass that keeps a static reference to itself, configures LiveEventBus and then
 * starts each module named in MODULESLIST by reflection. onCreate stores the instance first, so
 * module code run afterwards can call getContext.
 */
package com.library.base

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.jvm.JvmStatic

/**
 * Application基类
 */
class BaseApplication : MultiDexApplication() {

    companion object {
        private var instance: BaseApplication? = null
        /**
         * Fully qualified class names created by reflection in modulesApplicationInit; each one
         * needs an accessible no-argument constructor.
         */
        private val MODULESLIST = arrayOf("com.ixreno.www.app.AppMain")

        @JvmStatic
        fun getContext(): Context {
            // Throws NullPointerException if called before onCreate has stored the instance.
            return getInstance()!!.applicationContext
        }


        private fun setInstance(application: BaseApplication) {
            instance = application
        }

        @Synchronized
        fun getInstance(): BaseApplication? {
            return instance
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        LiveEventBus.get().config()
            .supportBroadcast(this)
            .lifecycleObserverAlwaysActive(true)

        modulesApplicationInit()
    }

    private fun modulesApplicationInit() {
        for (moduleImpl in MODULESLIST) {
            try {
                val clazz = Class.forName(moduleImpl)
                val any = clazz.newInstance()
                // Classes that do not implement IComponentApplication are created and then
                // dropped.
                if (any is IComponentApplication) {
                    any.onCreate(this)
                }

            } catch (e: ClassNotFoundException) {
                // Each failure is logged and the loop moves on to the next name, so one missing
                // module does not stop the rest.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }
}
