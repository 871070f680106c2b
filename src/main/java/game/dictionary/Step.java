/*
 * Pairs a StringGenerator with a DictionaryLoader so a caller gets a letter source and its
 * matching dictionary together; both are set only in the constructor and are afterwards only read
 * back.
 */
package game.dictionary;

public class Step {
    private StringGenerator stringGenerator;
    private DictionaryLoader dictionaryLoader;

    public Step(final StringGenerator stringGenerator, final DictionaryLoader dictionaryLoader) {
        this.stringGenerator = stringGenerator;
        this.dictionaryLoader = dictionaryLoader;
    }

    public DictionaryLoader getDictionaryLoader() {
        return dictionaryLoader;
    }

    public StringGenerator getStringGenerator() {
        return stringGenerator;
    }
}
