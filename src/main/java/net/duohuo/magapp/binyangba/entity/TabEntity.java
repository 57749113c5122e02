package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class TabEntity implements Serializable {
}
