package com.dorlatec.patriarch.bean;

import java.util.List;

/**
 * One day of the morning check record: type 1 a check (with its items), 2 a rest day, else a
 * leave day. Built by the record screen.
 */
public class MorningCheckRecordBean {
    private String time;
    /**
     * Only type 1 carries items. For rest and leave days itemRecordbean stays null unless set, so
     * check it before reading.
     */
    private int type;
    /**
     * This is null until the record screen sets it.
     */
    private ItemRecordbean itemRecordbean;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ItemRecordbean getItemRecordbean() {
        return itemRecordbean;
    }

    public void setItemRecordbean(ItemRecordbean itemRecordbean) {
        this.itemRecordbean = itemRecordbean;
    }

    /**
     * The items checked on that day.
     */
    public static class ItemRecordbean {
        /**
         * This is null when never set. An empty list means a check day with no items.
         */
        private List<InspectDataBean> inspect_data;

        public List<InspectDataBean> getInspect_data() {
            return inspect_data;
        }

        public void setInspect_data(List<InspectDataBean> inspect_data) {
            this.inspect_data = inspect_data;
        }

        /**
         * One item checked: type 1 is the temperature (status holds the reading), else status "1" is
         * normal.
         */
        public static class InspectDataBean {
            private String name;
            private String remarks;
            private String msg;
            /**
             * For type 1, status is the reading as text, such as "36.5". Parse it before comparing
             * it against a limit.
             */
            private int type;
            /**
             * This is compared as text, so "01" or " 1" does not match "1" and reads as abnormal.
             */
            private String status;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
