package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;

public class AudioInfoEntity implements Serializable {
}
