package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;

public class PhotoInfoEntity implements Serializable {
}
