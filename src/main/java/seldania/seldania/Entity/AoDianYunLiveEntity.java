/*
 * Holds a response made of an integer Flag and an InfoBean of live-room settings, read and written
 * only through plain getters and setters. Nothing here checks or transforms values. Each getter
 * returns exactly what its setter last stored, or the field's default.
 */
package seldania.seldania.Entity;

public class AoDianYunLiveEntity {

    /**
     * Defaults to 0 when never set, so a missing value reads the same as an explicit 0.
     */
    private int Flag;
    /**
     * Null until setInfo is called; callers must check it before reading any of its fields.
     */
    private InfoBean Info;

    public int getFlag() {
        return Flag;
    }

    /**
     * The parameter shares the field's capitalised name, so this.Flag is needed to reach the field
     * rather than the parameter.
     */
    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    /**
     * Static, so an InfoBean can be created and filled without an outer AoDianYunLiveEntity
     * instance.
     */
    public static class InfoBean {

        /**
         * Every String field starts as null and holds whatever text was passed to its setter,
         * without validation.
         */
        private String uid;
        private String nick;
        private String ava;
        private String ext;
        private String stream_ex;
        /**
         * Apart from the outer Flag, the only int field here; it reads 0 until set.
         */
        private int rank;
        private String stream;
        private String topic;
        private String ctrl_chat;
        private String ctrl_sysmsg;
        private String ctrl_qas;
        private String ctrl_share;
        /**
         * Defaults to false; its accessors are isDEBUG and setDEBUG, following the is-prefix form
         * for boolean getters.
         */
        private boolean DEBUG;
        private String auth_token;
        private String room_id;
        private String admin_id;
        private String dms_pub_key;
        private String dms_sub_key;
        private String lss_app;
        private String mic_topic;
        private String ref_topic;
        private String ref_host;
        private String sys_notify_lss_topic;
        private String present_topic;
        private String present_mic_topic;
        private String client_id;
        private String wis_record_url;
        private String wis_live_url;

        /**
         * Accessor pairs follow a different order from the fields. Each getter returns the stored
         * reference itself, the same String object that was passed to the setter.
         */
        public String getRef_topic() {
            return ref_topic;
        }

        public void setRef_topic(String ref_topic) {
            this.ref_topic = ref_topic;
        }

        public String getRef_host() {
            return ref_host;
        }

        public void setRef_host(String ref_host) {
            this.ref_host = ref_host;
        }

        public String getSys_notify_lss_topic() {
            return sys_notify_lss_topic;
        }

        public void setSys_notify_lss_topic(String sys_notify_lss_topic) {
            this.sys_notify_lss_topic = sys_notify_lss_topic;
        }

        public String getPresent_topic() {
            return present_topic;
        }

        public void setPresent_topic(String present_topic) {
            this.present_topic = present_topic;
        }

        public String getPresent_mic_topic() {
            return present_mic_topic;
        }

        public void setPresent_mic_topic(String present_mic_topic) {
            this.present_mic_topic = present_mic_topic;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getWis_record_url() {
            return wis_record_url;
        }

        public void setWis_record_url(String wis_record_url) {
            this.wis_record_url = wis_record_url;
        }

        public String getWis_live_url() {
            return wis_live_url;
        }

        /**
         * Strings are neither copied nor trimmed, so an empty string and null are kept as
         * different values.
         */
        public void setWis_live_url(String wis_live_url) {
            this.wis_live_url = wis_live_url;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAva() {
            return ava;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        /**
         * Returns the int as stored; there is no range check, so negative values pass through.
         */
        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public boolean isDEBUG() {
            return DEBUG;
        }

        /**
         * Uses the same this-qualification as setFlag, because the parameter DEBUG hides the field
         * of the same name.
         */
        public void setDEBUG(boolean DEBUG) {
            this.DEBUG = DEBUG;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public void setAuth_token(String auth_token) {
            this.auth_token = auth_token;
        }

        public String getRoom_id() {
            return room_id;
        }

        /**
         * Plain assignment: a later call overwrites the earlier value and keeps no record of it.
         */
        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getDms_pub_key() {
            return dms_pub_key;
        }

        public void setDms_pub_key(String dms_pub_key) {
            this.dms_pub_key = dms_pub_key;
        }

        public String getDms_sub_key() {
            return dms_sub_key;
        }

        public void setDms_sub_key(String dms_sub_key) {
            this.dms_sub_key = dms_sub_key;
        }

        public String getLss_app() {
            return lss_app;
        }

        public void setLss_app(String lss_app) {
            this.lss_app = lss_app;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getCtrl_chat() {
            return ctrl_chat;
        }

        public void setCtrl_chat(String ctrl_chat) {
            this.ctrl_chat = ctrl_chat;
        }

        public String getCtrl_sysmsg() {
            return ctrl_sysmsg;
        }

        public void setCtrl_sysmsg(String ctrl_sysmsg) {
            this.ctrl_sysmsg = ctrl_sysmsg;
        }

        public String getCtrl_qas() {
            return ctrl_qas;
        }

        public void setCtrl_qas(String ctrl_qas) {
            this.ctrl_qas = ctrl_qas;
        }

        public String getCtrl_share() {
            return ctrl_share;
        }

        public void setCtrl_share(String ctrl_share) {
            this.ctrl_share = ctrl_share;
        }

        /**
         * stream_ex has its own accessor pair, separate from getStream; the two fields are
         * independent, and setting one leaves the other unchanged.
         */
        public String getStream_ex() {
            return stream_ex;
        }

        public void setStream_ex(String stream_ex) {
            this.stream_ex = stream_ex;
        }

        public String getMic_topic() {
            return mic_topic;
        }

        public void setMic_topic(String mic_topic) {
            this.mic_topic = mic_topic;
        }
    }
}
