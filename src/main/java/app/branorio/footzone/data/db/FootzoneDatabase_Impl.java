/*
 * Implements the app's Room database over eleven cache tables, from `country` through `tip_list`.
 * The base class calls createOpenHelper, and the RoomOpenHelper delegate built there does the work
 * on the physical database: it creates the tables, drops them on destructive migration, and checks
 * each table's live shape against the expected one. onOpen publishes the database handle into the
 * inherited mDatabase and starts the invalidation tracker, which createInvalidationTracker sets to
 * watch the same eleven tables. clearAllTables empties those tables in one transaction. getDao
 * lazily builds one shared RoomDao_Impl for the rest of the app.
 */
package app.branorio.footzone.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.branorio.footzone.data.db.dao.RoomDao;
import app.branorio.footzone.data.db.dao.RoomDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FootzoneDatabase_Impl extends FootzoneDatabase {
  // Holds the single DAO instance, null until the first getDao call. It is volatile so the
  // unlocked read in getDao sees a fully built object written by another thread under the lock.
  private volatile RoomDao _roomDao;

  // Builds the open helper that the base class uses for every connection. All schema creation,
  // migration hooks and validation run through the RoomOpenHelper callback set up here, not
  // through this method directly.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is built with schema version 5. The two strings passed after the delegate are
    // the identity hash and legacy hash that RoomOpenHelper compares with the row stored in
    // room_master_table, to tell whether the on-disk schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Runs only when a database file has no schema yet, or again right after dropAllTables
      // during a destructive migration. It uses IF NOT EXISTS, so running it on tables that are
      // already there leaves them alone.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only `country` has an AUTOINCREMENT key, so SQLite assigns its ids and never reuses
        // them. Every other table takes its key from the caller, and an insert must supply that
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `flag` TEXT)");
        // `year` is the one non-key TEXT column declared NOT NULL. The validator below expects the
        // same flag, so changing either side alone makes schema validation fail on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hot_league` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `logo` TEXT, `year` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by a text country code, with one `leagues` text value per code rather than one row
        // per league.
        db.execSQL("CREATE TABLE IF NOT EXISTS `leagues_by_country` (`countryCode` TEXT NOT NULL, `leagues` TEXT, PRIMARY KEY(`countryCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `rounds` (`leagueId` INTEGER NOT NULL, `currentRound` TEXT, `rounds` TEXT, `nextTime` INTEGER, `season` TEXT, PRIMARY KEY(`leagueId`))");
        // The key here is TEXT rather than INTEGER, so callers must build a string key; the
        // validator expects TEXT for this column too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fixtures_by_round` (`id` TEXT NOT NULL, `fixtures` TEXT, `listTimeNotStarted` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `standing_by_round` (`id` INTEGER NOT NULL, `standing` TEXT, `firstTime` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `topscore_by_round` (`id` INTEGER NOT NULL, `topscore` TEXT, `firstTime` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_fixture` (`id` INTEGER NOT NULL, `events` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_fixture` (`id` INTEGER NOT NULL, `statistic` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `head_to_head` (`id` TEXT NOT NULL, `fixtures` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tip_list` (`date` TEXT NOT NULL, `tips` TEXT, PRIMARY KEY(`date`))");
        // Room's bookkeeping table holds one row, fixed at id 42, that records the schema identity
        // hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42 even if table creation runs again. The
        // hash written here must be the same as the first hash passed to RoomOpenHelper, or the
        // next open sees a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c8f2cccbdaf7919788891033c21b7ef')");
      }

      // Drops the eleven app tables but not room_master_table. RoomOpenHelper then recreates them
      // through createAllTables, so every cached row is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `country`");
        db.execSQL("DROP TABLE IF EXISTS `hot_league`");
        db.execSQL("DROP TABLE IF EXISTS `leagues_by_country`");
        db.execSQL("DROP TABLE IF EXISTS `rounds`");
        db.execSQL("DROP TABLE IF EXISTS `fixtures_by_round`");
        db.execSQL("DROP TABLE IF EXISTS `standing_by_round`");
        db.execSQL("DROP TABLE IF EXISTS `topscore_by_round`");
        db.execSQL("DROP TABLE IF EXISTS `event_fixture`");
        db.execSQL("DROP TABLE IF EXISTS `statistic_fixture`");
        db.execSQL("DROP TABLE IF EXISTS `head_to_head`");
        db.execSQL("DROP TABLE IF EXISTS `tip_list`");
        // mCallbacks stays null when no callbacks were registered on the builder, so the null
        // check skips the loop instead of throwing.
        if (mCallbacks != null) {
          // Indexed loop over the list; each registered callback learns that its data was wiped.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called only after the tables are first created on a new file, not on later opens.
      // Registered callbacks can seed data here.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The order matters: mDatabase must be set before the invalidation tracker starts, because
      // the tracker works through that handle. User callbacks run last, so they see a database
      // that is already tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // Sets up the tracker's change-recording on this connection; without it, observers of the
        // eleven tables get no change notices.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration runs, removes the triggers Room uses to sync FTS tables, so migration
      // steps do not trip over them. The empty shadow-table map in createInvalidationTracker shows
      // this schema declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration, since no FTS triggers or views need rebuilding.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Checks every table against the shape the entities expect. For each one it builds the
      // expected columns, foreign keys and indices, reads the live table with TableInfo.read, and
      // returns a failure naming the table and its entity class at the first difference. It
      // returns success only if all eleven match.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are the name, the declared type, the not-null flag, the position in
        // the primary key (0 means not part of it), the default value, and where the definition
        // came from. So "id" with INTEGER, true, 1 is a non-null integer and the first key column.
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the schema declares no foreign keys or indices, so a live table that gained
        // either would fail equals.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(db, "country");
        // A mismatch returns at once, so later tables are not checked. The message shows the
        // expected and found definitions side by side, for example a column that is nullable on
        // disk but non-null in code.
        if (!_infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(app.branorio.footzone.data.db.entity.CountryEntity).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsHotLeague = new HashMap<String, TableInfo.Column>(5);
        _columnsHotLeague.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotLeague.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotLeague.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotLeague.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The true not-null flag here mirrors NOT NULL on `year` in the CREATE statement; the
        // other text columns of this table pass false.
        _columnsHotLeague.put("year", new TableInfo.Column("year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotLeague = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotLeague = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotLeague = new TableInfo("hot_league", _columnsHotLeague, _foreignKeysHotLeague, _indicesHotLeague);
        final TableInfo _existingHotLeague = TableInfo.read(db, "hot_league");
        if (!_infoHotLeague.equals(_existingHotLeague)) {
          return new RoomOpenHelper.ValidationResult(false, "hot_league(app.branorio.footzone.data.db.entity.LeagueEntity).\n"
                  + " Expected:\n" + _infoHotLeague + "\n"
                  + " Found:\n" + _existingHotLeague);
        }
        final HashMap<String, TableInfo.Column> _columnsLeaguesByCountry = new HashMap<String, TableInfo.Column>(2);
        // A text primary key at position 1, matching PRIMARY KEY(`countryCode`) above.
        _columnsLeaguesByCountry.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaguesByCountry.put("leagues", new TableInfo.Column("leagues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaguesByCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaguesByCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaguesByCountry = new TableInfo("leagues_by_country", _columnsLeaguesByCountry, _foreignKeysLeaguesByCountry, _indicesLeaguesByCountry);
        final TableInfo _existingLeaguesByCountry = TableInfo.read(db, "leagues_by_country");
        if (!_infoLeaguesByCountry.equals(_existingLeaguesByCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "leagues_by_country(app.branorio.footzone.data.db.entity.LeaguesByCountryEntity).\n"
                  + " Expected:\n" + _infoLeaguesByCountry + "\n"
                  + " Found:\n" + _existingLeaguesByCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsRounds = new HashMap<String, TableInfo.Column>(5);
        _columnsRounds.put("leagueId", new TableInfo.Column("leagueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRounds.put("currentRound", new TableInfo.Column("currentRound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRounds.put("rounds", new TableInfo.Column("rounds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nextTime is INTEGER and nullable, so a row may lack it. Code reading it must handle null
        // rather than assume a number.
        _columnsRounds.put("nextTime", new TableInfo.Column("nextTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRounds.put("season", new TableInfo.Column("season", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRounds = new TableInfo("rounds", _columnsRounds, _foreignKeysRounds, _indicesRounds);
        final TableInfo _existingRounds = TableInfo.read(db, "rounds");
        if (!_infoRounds.equals(_existingRounds)) {
          return new RoomOpenHelper.ValidationResult(false, "rounds(app.branorio.footzone.data.db.entity.RoundsEntity).\n"
                  + " Expected:\n" + _infoRounds + "\n"
                  + " Found:\n" + _existingRounds);
        }
        final HashMap<String, TableInfo.Column> _columnsFixturesByRound = new HashMap<String, TableInfo.Column>(3);
        // The expected type is TEXT for this key; a table created with an INTEGER id would fail
        // here.
        _columnsFixturesByRound.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFixturesByRound.put("fixtures", new TableInfo.Column("fixtures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFixturesByRound.put("listTimeNotStarted", new TableInfo.Column("listTimeNotStarted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFixturesByRound = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFixturesByRound = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFixturesByRound = new TableInfo("fixtures_by_round", _columnsFixturesByRound, _foreignKeysFixturesByRound, _indicesFixturesByRound);
        final TableInfo _existingFixturesByRound = TableInfo.read(db, "fixtures_by_round");
        if (!_infoFixturesByRound.equals(_existingFixturesByRound)) {
          return new RoomOpenHelper.ValidationResult(false, "fixtures_by_round(app.branorio.footzone.data.db.entity.FixturesByRoundEntity).\n"
                  + " Expected:\n" + _infoFixturesByRound + "\n"
                  + " Found:\n" + _existingFixturesByRound);
        }
        final HashMap<String, TableInfo.Column> _columnsStandingByRound = new HashMap<String, TableInfo.Column>(3);
        _columnsStandingByRound.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandingByRound.put("standing", new TableInfo.Column("standing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // firstTime is a nullable INTEGER, with the same shape as the column in topscore_by_round
        // below.
        _columnsStandingByRound.put("firstTime", new TableInfo.Column("firstTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandingByRound = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStandingByRound = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStandingByRound = new TableInfo("standing_by_round", _columnsStandingByRound, _foreignKeysStandingByRound, _indicesStandingByRound);
        final TableInfo _existingStandingByRound = TableInfo.read(db, "standing_by_round");
        if (!_infoStandingByRound.equals(_existingStandingByRound)) {
          return new RoomOpenHelper.ValidationResult(false, "standing_by_round(app.branorio.footzone.data.db.entity.StandingEntity).\n"
                  + " Expected:\n" + _infoStandingByRound + "\n"
                  + " Found:\n" + _existingStandingByRound);
        }
        final HashMap<String, TableInfo.Column> _columnsTopscoreByRound = new HashMap<String, TableInfo.Column>(3);
        _columnsTopscoreByRound.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopscoreByRound.put("topscore", new TableInfo.Column("topscore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopscoreByRound.put("firstTime", new TableInfo.Column("firstTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopscoreByRound = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopscoreByRound = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopscoreByRound = new TableInfo("topscore_by_round", _columnsTopscoreByRound, _foreignKeysTopscoreByRound, _indicesTopscoreByRound);
        final TableInfo _existingTopscoreByRound = TableInfo.read(db, "topscore_by_round");
        if (!_infoTopscoreByRound.equals(_existingTopscoreByRound)) {
          return new RoomOpenHelper.ValidationResult(false, "topscore_by_round(app.branorio.footzone.data.db.entity.TopScoreEntity).\n"
                  + " Expected:\n" + _infoTopscoreByRound + "\n"
                  + " Found:\n" + _existingTopscoreByRound);
        }
        final HashMap<String, TableInfo.Column> _columnsEventFixture = new HashMap<String, TableInfo.Column>(2);
        _columnsEventFixture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventFixture.put("events", new TableInfo.Column("events", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventFixture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventFixture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventFixture = new TableInfo("event_fixture", _columnsEventFixture, _foreignKeysEventFixture, _indicesEventFixture);
        final TableInfo _existingEventFixture = TableInfo.read(db, "event_fixture");
        if (!_infoEventFixture.equals(_existingEventFixture)) {
          return new RoomOpenHelper.ValidationResult(false, "event_fixture(app.branorio.footzone.data.db.entity.EventFixtureEntity).\n"
                  + " Expected:\n" + _infoEventFixture + "\n"
                  + " Found:\n" + _existingEventFixture);
        }
        final HashMap<String, TableInfo.Column> _columnsStatisticFixture = new HashMap<String, TableInfo.Column>(2);
        _columnsStatisticFixture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFixture.put("statistic", new TableInfo.Column("statistic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticFixture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatisticFixture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatisticFixture = new TableInfo("statistic_fixture", _columnsStatisticFixture, _foreignKeysStatisticFixture, _indicesStatisticFixture);
        final TableInfo _existingStatisticFixture = TableInfo.read(db, "statistic_fixture");
        if (!_infoStatisticFixture.equals(_existingStatisticFixture)) {
          return new RoomOpenHelper.ValidationResult(false, "statistic_fixture(app.branorio.footzone.data.db.entity.StatisticFixtureEntity).\n"
                  + " Expected:\n" + _infoStatisticFixture + "\n"
                  + " Found:\n" + _existingStatisticFixture);
        }
        final HashMap<String, TableInfo.Column> _columnsHeadToHead = new HashMap<String, TableInfo.Column>(2);
        // Like fixtures_by_round, head_to_head uses a TEXT key, and the check holds it to that.
        _columnsHeadToHead.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeadToHead.put("fixtures", new TableInfo.Column("fixtures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeadToHead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeadToHead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeadToHead = new TableInfo("head_to_head", _columnsHeadToHead, _foreignKeysHeadToHead, _indicesHeadToHead);
        final TableInfo _existingHeadToHead = TableInfo.read(db, "head_to_head");
        if (!_infoHeadToHead.equals(_existingHeadToHead)) {
          return new RoomOpenHelper.ValidationResult(false, "head_to_head(app.branorio.footzone.data.db.entity.HeadToHeadEntity).\n"
                  + " Expected:\n" + _infoHeadToHead + "\n"
                  + " Found:\n" + _existingHeadToHead);
        }
        final HashMap<String, TableInfo.Column> _columnsTipList = new HashMap<String, TableInfo.Column>(2);
        // tip_list is keyed by a non-null TEXT `date` column rather than an id, so there is one
        // row of tips per date value.
        _columnsTipList.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipList.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTipList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTipList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTipList = new TableInfo("tip_list", _columnsTipList, _foreignKeysTipList, _indicesTipList);
        final TableInfo _existingTipList = TableInfo.read(db, "tip_list");
        if (!_infoTipList.equals(_existingTipList)) {
          return new RoomOpenHelper.ValidationResult(false, "tip_list(app.branorio.footzone.data.db.entity.TipListEntity).\n"
                  + " Expected:\n" + _infoTipList + "\n"
                  + " Found:\n" + _existingTipList);
        }
        // Reached only when all eleven tables matched. A null message is enough for success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c8f2cccbdaf7919788891033c21b7ef", "4f1e35a97c49326415d70f9defdb35b8");
    // Names the file from config.name and hands it the RoomOpenHelper callback above, so create,
    // upgrade and open events all pass through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the app can swap the underlying SQLite
    // implementation without changing this code.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks writes to the eleven tables by name, so observable queries re-run when a table they
  // read changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table list must stay in step with the tables created above; a table left out here would
    // change without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "country","hot_league","leagues_by_country","rounds","fixtures_by_round","standing_by_round","topscore_by_round","event_fixture","statistic_fixture","head_to_head","tip_list");
  }

  // Deletes every row from every table but keeps the schema.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All eleven DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `hot_league`");
      _db.execSQL("DELETE FROM `leagues_by_country`");
      _db.execSQL("DELETE FROM `rounds`");
      _db.execSQL("DELETE FROM `fixtures_by_round`");
      _db.execSQL("DELETE FROM `standing_by_round`");
      _db.execSQL("DELETE FROM `topscore_by_round`");
      _db.execSQL("DELETE FROM `event_fixture`");
      _db.execSQL("DELETE FROM `statistic_fixture`");
      _db.execSQL("DELETE FROM `head_to_head`");
      _db.execSQL("DELETE FROM `tip_list`");
      // Marks the batch for commit; the commit itself happens in endTransaction in the finally
      // block.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. It commits after success and rolls back
      // otherwise.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before compaction. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when the caller still
      // holds an outer transaction; the deleted rows are still gone, only the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking, and only
  // the first callers contend for the monitor.
  @Override
  public RoomDao getDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and entering synchronized. This keeps exactly one RoomDao_Impl per database
        // instance.
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }
}
