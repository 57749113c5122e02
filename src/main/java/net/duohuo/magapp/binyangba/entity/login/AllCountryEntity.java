/*
 * Pairs a letter string with one CountryDetailEntity, both null until set; unlike
 * CountryDetailEntity it is not Serializable.
 */
package net.duohuo.magapp.binyangba.entity.login;

public class AllCountryEntity {
    public String letter;
    public CountryDetailEntity countryEntity;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public CountryDetailEntity getCountryEntity() {
        return countryEntity;
    }

    public void setCountryEntity(CountryDetailEntity countryEntity) {
        this.countryEntity = countryEntity;
    }
}
