/*
 * Keeps the game's shared state in one lazily created instance: the car catalogue loaded from
 * cars/cars.xml, the car chosen for each of two players, the one-player and opponents flags, and a
 * fixed map from integer keys to leaderboard ID strings. The first get() runs the constructor,
 * which fills the leaderboard map, reads the opponents flag from preferences and calls buidCars.
 * buidCars turns each CAR element into a CarDataModel through getCarDataFromXml. init() should run
 * next, since it sets both players' selections to the first car of the category saved in
 * preferences. The car and track collections are handed out as the live objects, not copies.
 */
package com.cynelia.lfdy.models.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.carparts.TorqueCurve;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GameLogicModel {

    private static final String PATH_TO_CARS_XML = "cars/cars.xml";
    /**
     * Null until get() is first called; nothing here resets it.
     */
    private static GameLogicModel sInstance;
    /**
     * Seeded from preferences in the constructor, then read and written directly as a public
     * field.
     */
    public boolean mOponents = true;
    /**
     * Both selections start at 0. Until init() or a setter runs, the current-car getters return
     * the car with ID 0, or null if there is none.
     */
    private int currentCarIdPlayer1 = 0;
    private int currentCarIdPlayer2 = 0;
    private boolean mOnePlayer = true;
    /**
     * A LinkedHashMap keeps the XML order, and getCarDataModelsFromCategory, and through it
     * init(), rely on that order to pick a category's first car. A repeated ID replaces the
     * earlier model but keeps the earlier model's position.
     */
    private Map<Integer, CarDataModel> mCarDataModels = new LinkedHashMap<Integer, CarDataModel>();
    private ArrayList<TrackDataModel> mTrackDataModels = new ArrayList<TrackDataModel>();
    private Map<Integer, String> mLeaderBoards = new HashMap<Integer, String>();

    /**
     * Lazy creation with no synchronization. The first call parses the XML and reads preferences,
     * so CyneliaGame.prefs and Gdx.files must already be available.
     */
    public static GameLogicModel get() {
        if (null == sInstance) {
            sInstance = new GameLogicModel();
        }
        return sInstance;
    }

    public static String getPathToCarsXml() {
        return PATH_TO_CARS_XML;
    }

    private GameLogicModel() {
        // Keys come in three blocks of ten: 1 to 10, 101 to 110 and 201 to 210. Any other key gets
        // null from the map.
        mLeaderBoards.put(1, "YOUR_LEADERBOARD_ID_1");
        mLeaderBoards.put(2, "YOUR_LEADERBOARD_ID_2");
        mLeaderBoards.put(3, "YOUR_LEADERBOARD_ID_3");
        mLeaderBoards.put(4, "YOUR_LEADERBOARD_ID_4");
        mLeaderBoards.put(5, "YOUR_LEADERBOARD_ID_5");
        mLeaderBoards.put(6, "YOUR_LEADERBOARD_ID_6");
        mLeaderBoards.put(7, "YOUR_LEADERBOARD_ID_7");
        mLeaderBoards.put(8, "YOUR_LEADERBOARD_ID_8");
        mLeaderBoards.put(9, "YOUR_LEADERBOARD_ID_9");
        mLeaderBoards.put(10, "YOUR_LEADERBOARD_ID_10");

        mLeaderBoards.put(101, "YOUR_LEADERBOARD_ID_101");
        mLeaderBoards.put(102, "YOUR_LEADERBOARD_ID_102");
        mLeaderBoards.put(103, "YOUR_LEADERBOARD_ID_103");
        mLeaderBoards.put(104, "YOUR_LEADERBOARD_ID_104");
        mLeaderBoards.put(105, "YOUR_LEADERBOARD_ID_105");
        mLeaderBoards.put(106, "YOUR_LEADERBOARD_ID_106");
        mLeaderBoards.put(107, "YOUR_LEADERBOARD_ID_107");
        mLeaderBoards.put(108, "YOUR_LEADERBOARD_ID_108");
        mLeaderBoards.put(109, "YOUR_LEADERBOARD_ID_109");
        mLeaderBoards.put(110, "YOUR_LEADERBOARD_ID_110");

        mLeaderBoards.put(201, "YOUR_LEADERBOARD_ID_201");
        mLeaderBoards.put(202, "YOUR_LEADERBOARD_ID_202");
        mLeaderBoards.put(203, "YOUR_LEADERBOARD_ID_203");
        mLeaderBoards.put(204, "YOUR_LEADERBOARD_ID_204");
        mLeaderBoards.put(205, "YOUR_LEADERBOARD_ID_205");
        mLeaderBoards.put(206, "YOUR_LEADERBOARD_ID_206");
        mLeaderBoards.put(207, "YOUR_LEADERBOARD_ID_207");
        mLeaderBoards.put(208, "YOUR_LEADERBOARD_ID_208");
        mLeaderBoards.put(209, "YOUR_LEADERBOARD_ID_209");
        mLeaderBoards.put(210, "YOUR_LEADERBOARD_ID_210");

        mOponents=CyneliaGame.prefs.isOpponentsEnabled();
        buidCars();

    }

    public Map<Integer, String> getmLeaderBoards() {
        return mLeaderBoards;
    }

    /**
     * Compares enum constants with == while walking the catalogue in insertion order, so the
     * result lists a category's cars in XML order. A category with no cars yields an empty Array,
     * not null.
     */
    public Array<CarDataModel> getCarDataModelsFromCategory(CarCategories cat) {
        Array<CarDataModel> cars = new Array<CarDataModel>();
        for(CarDataModel cdm : mCarDataModels.values()){
            if(cdm.getmCategory() == cat) {
                cars.add(cdm);
            }
        }
        return cars;
    }

    /**
     * Clears and reloads the whole catalogue. Only direct children of the root named exactly "CAR"
     * are read. A parse SerializationException is rethrown unchecked, so a missing file aborts the caller.
     */
    public void buidCars() {
        // Clearing first makes every call a full reload rather than a merge. If parsing then
        // throws, the catalogue is left empty.
        mCarDataModels.clear();
        XmlReader xmlReader = new XmlReader();
        FileHandle fileHandle = Gdx.files.internal(PATH_TO_CARS_XML);
        try {
            XmlReader.Element rootTag = xmlReader.parse(fileHandle);
            final int countRootChilds = rootTag.getChildCount();
            for (int index = 0; index < countRootChilds; index++) {
                final XmlReader.Element rootChild = rootTag.getChild(index);
                if (rootChild.getName().equals("CAR")) {
                    CarDataModel carDataModel = getCarDataFromXml(rootChild);
                    // Keyed by the car's own ID, not its position in the file, so player
                    // selections refer to the IDs written in the XML.
                    mCarDataModels.put(carDataModel.getmID(), carDataModel);
                }
            }
        } catch (SerializationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A selected ID that has no catalogue entry gives null here rather than an exception.
     */
    public CarDataModel getCurrentCarPlayer1() {
        return mCarDataModels.get(currentCarIdPlayer1);
    }


    public int getCurrentCarIdPlayer1() {
        return currentCarIdPlayer1;
    }


    public CarDataModel getCurrentCarPlayer2() {
        return mCarDataModels.get(currentCarIdPlayer2);
    }


    public int getCurrentCarIdPlayer2() {
        return currentCarIdPlayer2;
    }

    public Map<Integer, CarDataModel> getmCarDataModels() {
        return mCarDataModels;
    }

    public ArrayList<TrackDataModel> getmTrackDataModels() {
        return mTrackDataModels;
    }

    /**
     * At least one car must exist in the saved category, because Array.first() throws
     * IllegalStateException on an empty array. Filtering twice returns the same first element, so
     * both players start on the same car.
     */
    public void init(){
        CarCategories cc= CyneliaGame.prefs.getCategory();
        currentCarIdPlayer1 = getCarDataModelsFromCategory(cc).first().getmID();
        currentCarIdPlayer2 = getCarDataModelsFromCategory(cc).first().getmID();
    }

    /**
     * The ID is stored without a check. A value with no catalogue entry makes the matching
     * current-car getter return null.
     */
    public void setCurrentCarIdPlayer1(int currentCarId) {
        this.currentCarIdPlayer1 = currentCarId;
    }
    public void setCurrentCarIdPlayer2(int currentCarId) {
        this.currentCarIdPlayer2 = currentCarId;
    }


    public boolean ismOnePlayer() {
        return mOnePlayer;
    }

    public void setmOnePlayer(boolean mOnePlayer) {
        this.mOnePlayer = mOnePlayer;
    }

    /**
     * Reads every scalar by name from one CAR element, parsing numbers from text, so a missing or
     * malformed value throws instead of defaulting. The ratio children and torqueEntry children
     * are then collected in document order. If there are no such children, the gear list or torque
     * curve is simply empty.
     */
    private CarDataModel getCarDataFromXml(final XmlReader.Element carTag) {
        final String name = carTag.get("name");
        final String categoryName = carTag.get("category");
        final String textureName = carTag.get("carTextureName");
        final Integer id = carTag.getInt("ID");

        final float carInertia = carTag.getFloat("carInertia");
        final float carLarg = carTag.getFloat("carLarg");
        final float carLong = carTag.getFloat("carLong");
        final float carMass = carTag.getFloat("carMass");
        final float center = carTag.getFloat("center");

        final float wheelBaseLargFront = carTag.getFloat("wheelBaseLargFront");
        final float wheelBaseLargRear = carTag.getFloat("wheelBaseLargRear");
        final float wheelBase = carTag.getFloat("wheelBase");
        final float minRPM = carTag.getFloat("minRPM");
        final float maxRPM = carTag.getFloat("maxRPM");
        final float maxTorque = carTag.getFloat("maxTorque");
        final float torqueRPM = carTag.getFloat("torqueRPM");
        final float maxPower = carTag.getFloat("maxPower");
        final float powerRPM = carTag.getFloat("powerRPM");
        final float frontWheelDistance = carTag.getFloat("frontWheelDistance");
        final float frontTireWidth = carTag.getFloat("frontTireWidth");
        final float frontTireHeight = carTag.getFloat("frontTireHeight");
        final float rearTireWidth = carTag.getFloat("rearTireWidth");
        final float rearTireHeight = carTag.getFloat("rearTireHeight");
        final float heightCM = carTag.getFloat("heightCM");
        final Array<Float> gearRatios = new Array<Float>();
        final TorqueCurve torqueCurve = new TorqueCurve();
        float finalDriveRatio = carTag.getFloat("finalDriveRatio");

        // Each ratio child adds one value, so the first ratio listed in the file becomes index 0
        // of the gear list.
        Iterator<XmlReader.Element> iteratorRatio = carTag.getChildrenByName("ratio").iterator();
        while (iteratorRatio.hasNext()) {
            final XmlReader.Element ratioElement = iteratorRatio.next();
            final float ratio = ratioElement.getFloat("value");
            gearRatios.add(ratio);
        }

        // Each torqueEntry supplies one rpm and torque pair, handed to addEntry in file order.
        Iterator<XmlReader.Element> iteratorCurveEntry = carTag.getChildrenByName("torqueEntry").iterator();
        while (iteratorCurveEntry.hasNext()) {
            final XmlReader.Element entryElement = iteratorCurveEntry.next();
            final float rpm = entryElement.getFloat("rpm");
            final float torque = entryElement.getFloat("torque");
            torqueCurve.addEntry(rpm, torque);
        }

        // The category is passed as its raw string, so an unknown name fails inside setCategory.
        // Every builder setter is called, so no model field is left at its default.
        return new CarDataModel.Builder()
                .setName(name)
                .setCategory(categoryName)
                .setCarTextureName(textureName)
                .setID(id)
                .setCarInertia(carInertia)
                .setCarLarg(carLarg)
                .setCarLong(carLong)
                .setCarMass(carMass)
                .setCenter(center)
                .setWheelBaseLargFront(wheelBaseLargFront)
                .setWheelBaseLargRear(wheelBaseLargRear)
                .setWheelBase(wheelBase)
                .setFrontWheelDistance(frontWheelDistance)
                .setFrontTireWidth(frontTireWidth)
                .setFrontTireHeight(frontTireHeight)
                .setRearTireHeight(rearTireHeight)
                .setheightCM(heightCM)
                .setFinalDriveRatio(finalDriveRatio)
                .setRearTireWidth(rearTireWidth)
                .setGearRatios(gearRatios)
                .setTorqueCurve(torqueCurve)
                .setMaxPower(maxPower)
                .setMaxRPM(maxRPM)
                .setMaxTorque(maxTorque)
                .setMinRPM(minRPM)
                .setPowerRPM(powerRPM)
                .setTorqueRPM(torqueRPM)
                .build();
    }
}
