package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class PostData implements Serializable {
}
