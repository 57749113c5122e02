/*
 * Groups the camera screen's option enums, for flash state, recording state, recording speed,
 * capture mode and use mode, with a lookup that maps filter identifiers to the names shown to
 * users.
 */
package net.duohuo.magapp.binyangba.activity.publish.camera;

public class CameraConfig {

    public enum FLASH_STATE {
        ON,OFF,DISABLE
    }

    public enum RecordState {
        STATE_BEFORE_RECORD,STATE_CLOCK,STATE_RECORDING,STATE_RECORD_STOP;
    }

    public enum SPEED{
        /**
         * Speed factors: very slow is 0.5, slow is 0.667, standard is 1, fast is 1.5 and very fast
         * is 2.
         */
        SPEED_VERY_SLOW(1 / 2f), SPEED_SLOW(0.667f), SPEED_STANDARD(1), SPEED_FAST(1.5f), SPEED_VERY_FAST(2f);
        public float value;
        SPEED(float value){
            this.value=value;
        }
        public float getValue(){
            return value;
        }
    }

    public enum CAPTURE_MODE {
        PHOTO,VIDEO
    }

    public enum CAMERA_USE_MODE {
        PAI,FORUM,FRIEND,PHOTO,DEFAULT,JS,CLASSIFY
    }


    /**
     * Maps a filter identifier to its Chinese display name, and "0_none" maps to the label for no
     * filter. An unknown identifier returns an empty string, not null, and a null argument throws
     * NullPointerException because a switch on a String calls hashCode().
     */
    public static String getFilterName(String filterNameEN) {
        switch (filterNameEN) {
            case "dreamy":
                return "梦幻";
            case "good":
                return "清纯";
            case "gray":
                return "深灰";
            case "pink":
                return "樱花";
            case "misty":
                return "朦胧";
            case "kc":
                return "清新";
            case "tasty":
                return "可口";
            case "pld":
                return "小情歌";
            case "habana":
                return "纯净";
            case "print":
                return "老照片";
            case "happy":
                return "活泼";
            case "lzp":
                return "粉嫩";
            case "harvest":
                return "深秋";
            case "dark":
                return "日光";
            case "camomile":
                return "清凉";
            case "funky":
                return "乡村";
            case "frog":
                return "清幽";
            case "waltz":
                return "罗密欧";
            case "cold":
                return "蔚蓝";
            case "sunny":
                return "少女";
            case "elegance":
                return "优雅";
            case "west":
                return "异域";
            case "purple":
                return "高贵";
            case "0_none":
                return "无";
            case "turkish":
                return "小确幸";

            default:
                return "";

        }
    }
}
