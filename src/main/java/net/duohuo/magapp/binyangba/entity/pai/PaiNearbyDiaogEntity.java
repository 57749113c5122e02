package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiNearbyDiaogEntity implements Serializable {
}
