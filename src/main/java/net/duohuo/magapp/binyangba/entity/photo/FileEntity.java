package net.duohuo.magapp.binyangba.entity.photo;

public class FileEntity {
}
