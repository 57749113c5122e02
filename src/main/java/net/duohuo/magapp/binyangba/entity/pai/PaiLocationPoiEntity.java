/*
 * Serializable tree for a location lookup reply. The top object holds an int status and a
 * ResultEntity. That ResultEntity holds the province, city and district parts, a formatted
 * address, a lat/lng location and a list of PoisEntity entries, each with a name, an address and
 * an x/y point. Only PoisEntity and its PointEntity have setters, so those are the parts code can
 * build or change after the object is filled. The rest is read through getters only.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiLocationPoiEntity implements Serializable {
    public ResultEntity result;
    public int status;

    public ResultEntity getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public static class ResultEntity implements Serializable {
        public AddressComponentEntity addressComponent;
        public String formatted_address;
        public LocationEntity location;
        /**
         * The list is null until set. getPois returns the same list object, so toggling
         * hasSelected on an entry changes it in this result as well.
         */
        public List<PoisEntity> pois;

        public AddressComponentEntity getAddressComponent() {
            return addressComponent;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public LocationEntity getLocation() {
            return location;
        }

        public List<PoisEntity> getPois() {
            return pois;
        }

        public static class AddressComponentEntity implements Serializable {
            public String city;
            public String district;
            public String province;

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getProvince() {
                return province;
            }
        }

        public static class PoisEntity implements Serializable {
            public String addr;
            public String name;
            public PointEntity point;
            /**
             * Defaults to false, so every entry starts unselected. As a plain non-transient field
             * it is serialized with the rest, so a selected state is kept when the entity is
             * passed on as Serializable.
             */
            public boolean hasSelected;

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public PointEntity getPoint() {
                return point;
            }

            public void setPoint(PointEntity point) {
                this.point = point;
            }

            public boolean isHasSelected() {
                return hasSelected;
            }

            public void setHasSelected(boolean hasSelected) {
                this.hasSelected = hasSelected;
            }

            /**
             * Both coordinates are plain doubles with setters and read 0.0 until set.
             */
            public static class PointEntity implements Serializable {
                public double x;
                public double y;

                public double getX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public double getY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }

        /**
         * lat and lng default to 0.0 when not set. Because 0.0 is also a valid coordinate, an
         * unset location cannot be told apart from one at zero.
         */
        public static class LocationEntity implements Serializable {
            public double lat;
            public double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
