/*
 * Holds plain event classes whose public fields carry picture view counts and collect state
 * between screens.
 */
package com.welleno.wawu.utils;

/**
 * 事件类
 */
public class Events {
    public static class EventPicLook {
        /**
         * Identifies the picture whose view count lookCount reports.
         */
        public int id;
        public int lookCount;

        public EventPicLook(int id, int lookCount) {
            this.id = id;
            this.lookCount = lookCount;
        }
    }

    public static class EventPicCollect {
        /**
         * True when the picture is collected.
         */
        public boolean isCollect;
        public EventPicCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        @Override
        public String toString() {
            return "EventPicCollect{" +
                    "isCollect=" + isCollect +
                    '}';
        }
    }

}
