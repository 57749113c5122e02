package app.base;

public class BaseModel {
}
