package com.dorlatec.patriarch.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One day of the attendance record, built by KaoqinRecordActivity from a row of the reply. The
 * row's type is the item type: 1 a school day (with aMbean and pMbean), 2 a rest day, 3 a leave
 * day (with leaveBean).
 */
public class KaoqinRecordBean implements MultiItemEntity {
    /**
     * Also the item type, so the adapter picks the row layout by it: 1 school day, 2 rest day, 3
     * leave day.
     */
    private int type;
    /**
     * The day as text, shown as is.
     */
    private String time;
    /**
     * Expected only for type 1; null until set, as on other days.
     */
    private AMbean aMbean;
    private PMbean pMbean;
    /**
     * Expected only for type 3; null on school and rest days unless set.
     */
    private LeaveBean leaveBean;

    @Override
    public int getItemType() {
        // Must stay equal to type, or a row would get the wrong layout.
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AMbean getaMbean() {
        return aMbean;
    }

    public void setaMbean(AMbean aMbean) {
        this.aMbean = aMbean;
    }

    public PMbean getpMbean() {
        return pMbean;
    }

    public void setpMbean(PMbean pMbean) {
        this.pMbean = pMbean;
    }

    public LeaveBean getLeaveBean() {
        return leaveBean;
    }

    public void setLeaveBean(LeaveBean leaveBean) {
        this.leaveBean = leaveBean;
    }

    /**
     * The morning sign-in; created_at is in Unix seconds, bookedway 1 school bus, 2 school gate,
     * else a teacher's make-up.
     */
    public static class AMbean {
        private int bookedway;
        private long created_at;

        public int getBookedway() {
            return bookedway;
        }

        public void setBookedway(int bookedway) {
            this.bookedway = bookedway;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }
    }

    /**
     * The afternoon sign-out, with the same fields as the morning sign-in.
     */
    public static class PMbean extends AMbean {
    }

    /**
     * The leave of that day; the times are in Unix seconds and type is the leave type's label.
     */
    public static class LeaveBean {
        private String reason;
        private String type;
        /**
         * Seconds: 1500000000 becomes 1500000000000 ms for Date.
         */
        private long start_time;
        private long end_time;
        private String parent_name;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }
    }
}
