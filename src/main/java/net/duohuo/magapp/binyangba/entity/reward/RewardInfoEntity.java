/*
 * Models reward data in two parts: reward, split into cash and gold settings that each have an
 * on/off flag and a step array, and user, with the recipient's name, avatar, gender, level and
 * default prompt texts. The nested classes are static, so each can be created without an outer
 * instance, and object references stay null until set.
 */
package net.duohuo.magapp.binyangba.entity.reward;

/**
 * 赞赏接口数据
 *
 */

public class RewardInfoEntity {

    /**
     * Both references are null until set, so a caller reaching for getReward().getCash() has to
     * check each level first.
     */
    public RewardOtherInfoEntity reward;
    public RewradUserInfoEntity user;

    public RewardOtherInfoEntity getReward() {
        return reward;
    }

    public void setReward(RewardOtherInfoEntity reward) {
        this.reward = reward;
    }

    public RewradUserInfoEntity getUser() {
        return user;
    }

    public void setUser(RewradUserInfoEntity user) {
        this.user = user;
    }


    public static class RewardOtherInfoEntity {


        public CashInfo  cash;
        public  GoldInfo   gold;


        public CashInfo getCash() {
            return cash;
        }

        public void setCash(CashInfo cash) {
            this.cash = cash;
        }

        public GoldInfo getGold() {
            return gold;
        }

        public void setGold(GoldInfo gold) {
            this.gold = gold;
        }


        /**
         * Unlike the boolean flags in RewardDataEntity, is_open here is an int, so a caller tests
         * it against 1 for open and 0 for closed, per the field comment; any other value matches
         * neither.
         */
        public static class  CashInfo{
            /**
             * 是否打开赞现金赏 0关闭  1 表示打开
             */
            public int is_open;

            /**
             * The getter hands back this same array without a copy, so edits made through it reach
             * this object.
             */
            public float[] step;

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public float[] getStep() {
                return step;
            }

            public void setStep(float[] step) {
                this.step = step;
            }

        }
      /**
       * Mirrors CashInfo field for field, but the two are separate types, so a change to one does
       * not carry over to the other.
       */
      public static class  GoldInfo{
          /**
           * 是否打开赞金赏 0关闭  1 表示打开
           */
          public int is_open;

          public float[] step;

          public int getIs_open() {
              return is_open;
          }

          public void setIs_open(int is_open) {
              this.is_open = is_open;
          }

          public float[] getStep() {
              return step;
          }

          public void setStep(float[] step) {
              this.step = step;
          }

      }






    }



   /**
    * gender and lv are ints that default to 0 when unset, so a 0 cannot be told apart from a
    * missing value; the string fields stay null instead.
    */
   public static class  RewradUserInfoEntity{
        /**
         * 用户姓名
         */
        public String username;
        /**
         * 用户头像
         */
        public String avatar;
        /**
         * 用户性别
         */
        public int gender;

        /**
         * 默认显示提示语
         */
        public  String default_desc;

        /**
         * 默认输入框提示语
         */
        public  String default_placeholder_desc;

        /**
         * 用户等级
         */
        public int lv;

        /**
         * 用户等级名称
         */
        public String lv_name;

       public String getUsername() {
           return username;
       }

       public void setUsername(String username) {
           this.username = username;
       }

       public String getAvatar() {
           return avatar;
       }

       public void setAvatar(String avatar) {
           this.avatar = avatar;
       }

       public int getGender() {
           return gender;
       }

       public void setGender(int gender) {
           this.gender = gender;
       }

       public String getDefault_desc() {
           return default_desc;
       }

       public void setDefault_desc(String default_desc) {
           this.default_desc = default_desc;
       }

       public String getDefault_placeholder_desc() {
           return default_placeholder_desc;
       }

       public void setDefault_placeholder_desc(String default_placeholder_desc) {
           this.default_placeholder_desc = default_placeholder_desc;
       }

       public int getLv() {
           return lv;
       }

       public void setLv(int lv) {
           this.lv = lv;
       }

       public String getLv_name() {
           return lv_name;
       }

       public void setLv_name(String lv_name) {
           this.lv_name = lv_name;
       }
   }

}
